-- The "sql" database (SQL Server): app versions, users, CM grading data, districts and blocks.

create table version_table (
    ver varchar(20) not null,
    msg varchar(500) not null
);
insert into version_table (ver, msg) values ('ver 1.2', 'A new version of CM Grading is out. Please install it to go on.');

create table user_table (
    user_id varchar(15) not null primary key,
    password varchar(50) not null,
    ulevel varchar(10) not null,
    active int not null,
    user_name varchar(100),
    designation varchar(10),
    district_id varchar(10),
    block_id varchar(10),
    device_id varchar(50),
    lat_val varchar(30),
    long_val varchar(30),
    address varchar(500),
    creation_date datetime,
    emp_id varchar(20)
);
insert into user_table (user_id, password, ulevel, active, user_name, creation_date)
    values ('9000000001', 'admin123', 'admin', 1, 'Super Admin', getdate());

create table cm_grading_data (
    id int identity(1,1) primary key,
    dist_code varchar(10),
    block_code varchar(10),
    cm_id varchar(20),
    weekly_meeting_1a varchar(10), weekly_meeting_1b varchar(10), weekly_meeting_1c varchar(10), weekly_meeting_1d varchar(10), weekly_meeting_1e varchar(500),
    present_member_2a varchar(10), present_member_2b varchar(10), present_member_2c varchar(10), present_member_2d varchar(10), present_member_2e varchar(500),
    weekly_saving_3a varchar(10), weekly_saving_3b varchar(10), weekly_saving_3c varchar(10), weekly_saving_3d varchar(10), weekly_saving_3e varchar(500),
    principle_repayment_4a varchar(10), principle_repayment_4b varchar(10), principle_repayment_4c varchar(10), principle_repayment_4d varchar(10), principle_repayment_4e varchar(500),
    vo_principle_repayment_5a varchar(10), vo_principle_repayment_5b varchar(10), vo_principle_repayment_5c varchar(10), vo_principle_repayment_5d varchar(10), vo_principle_repayment_5e varchar(500),
    bor_6_1 varchar(3), bor_6_2 varchar(3), bor_6_3 varchar(3), bor_6_4 varchar(3), bor_6_5 varchar(3),
    bor_6c varchar(10), bor_6d varchar(10), bor_6e varchar(500),
    masik_prativedan_7a varchar(10), masik_prativedan_7b varchar(10), masik_prativedan_7c varchar(10), masik_prativedan_7d varchar(10), masik_prativedan_7e varchar(500),
    npa_8a varchar(10), npa_8b varchar(10), npa_8c varchar(10), npa_8d varchar(10), npa_8e varchar(500),
    entry_by varchar(15),
    entry_date datetime
);

create table m_district (
    DISTRICT_ID varchar(10) not null primary key,
    DISTRICT_NAME varchar(100) not null
);

create table m_block (
    BLOCK_ID varchar(10) not null primary key,
    DISTRICT_ID varchar(10) not null,
    BLOCK_NAME varchar(100) not null
);
