-- The "orcl" database (Oracle): districts, blocks, villages and the members of the CBOs (SHGs).

create table m_district (
    DISTRICT_ID varchar2(10) not null primary key,
    DISTRICT_NAME varchar2(100) not null
);

create table m_block (
    BLOCK_ID varchar2(10) not null primary key,
    DISTRICT_ID varchar2(10) not null,
    BLOCK_NAME varchar2(100) not null
);

create table m_village (
    VILLAGE_ID varchar2(10) not null primary key,
    BLOCK_ID varchar2(10) not null,
    VILLAGE_NAME varchar2(100) not null
);

create table m_cbo_member (
    MEMBER_ID varchar2(20) not null primary key,
    NAME varchar2(100) not null,
    FATHER_NAME varchar2(100),
    HUSBAND_NAME varchar2(100),
    DOB date,
    GENDER varchar2(10),
    DATE_OF_JOINING date,
    DISTRICT_ID varchar2(10) not null,
    BLOCK_ID varchar2(10) not null,
    VILLAGE_ID varchar2(10) not null,
    RECORD_STATUS number(1) not null
);

-- a member's post in a CBO; DESIGNATION_ID 9 is Community Mobiliser (CM)
create table mp_cbo_member (
    MEMBER_ID varchar2(20) not null,
    CBO_ID varchar2(20) not null,
    DESIGNATION_ID number(3) not null
);
