-- Sample master data for the web service stand-in's "orcl" database: the same districts and blocks,
-- a few villages and a few CMs (DESIGNATION_ID 9) with their SHGs.
insert into m_district (DISTRICT_ID, DISTRICT_NAME) values ('101', 'Patna'), ('102', 'Nalanda');
insert into m_block (BLOCK_ID, DISTRICT_ID, BLOCK_NAME) values
    ('10101', '101', 'Phulwari'), ('10102', '101', 'Danapur'),
    ('10201', '102', 'Rajgir'), ('10202', '102', 'Hilsa');
insert into m_village (VILLAGE_ID, BLOCK_ID, VILLAGE_NAME) values
    ('1010101', '10101', 'Gonpura'), ('1010102', '10101', 'Kurthaul'), ('1020101', '10201', 'Sakri');
insert into m_cbo_member (MEMBER_ID, NAME, FATHER_NAME, HUSBAND_NAME, DOB, GENDER, DATE_OF_JOINING,
        DISTRICT_ID, BLOCK_ID, VILLAGE_ID, RECORD_STATUS) values
    ('CM1001', 'Sunita Devi', null, 'Ramesh Paswan', date '1985-03-12', 'F', date '2016-07-01', '101', '10101', '1010101', 1),
    ('CM1002', 'Rekha Kumari', 'Mohan Prasad', null, date '1992-11-02', 'F', date '2018-01-15', '101', '10101', '1010102', 1),
    ('CM2001', 'Anita Devi', null, 'Suresh Yadav', date '1988-06-20', 'F', date '2017-04-10', '102', '10201', '1020101', 1);
insert into mp_cbo_member (MEMBER_ID, CBO_ID, DESIGNATION_ID) values
    ('CM1001', 'SHG-0001', 9), ('CM1001', 'SHG-0002', 9), ('CM1002', 'SHG-0003', 9), ('CM2001', 'SHG-0101', 9);
