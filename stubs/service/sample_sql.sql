-- Sample master data for the web service stand-in's "sql" database: two districts and their blocks.
insert into m_district (DISTRICT_ID, DISTRICT_NAME) values ('101', 'Patna'), ('102', 'Nalanda');
insert into m_block (BLOCK_ID, DISTRICT_ID, BLOCK_NAME) values
    ('10101', '101', 'Phulwari'), ('10102', '101', 'Danapur'),
    ('10201', '102', 'Rajgir'), ('10202', '102', 'Hilsa');
