-- PJC database: schema and seed rows (Derby).
-- Make a new database with Derby's ij (see the README):
--   CONNECT 'jdbc:derby:<dir>;create=true;user=dba;password=sql';
--   RUN 'pjc.sql';
-- Ids of persons, groups, organizations and resources come from one sequence (cata_id_seq),
-- so a group key is also a resource key and a project's resource id is its PROJECTID.

-- membership ------------------------------------------------------------------------------
CREATE TABLE cata_sequences (
	seq_name VARCHAR(64) NOT NULL PRIMARY KEY,
	seq_value DECIMAL(19,0) NOT NULL
);

CREATE TABLE cata_org (
	org_id DECIMAL(19,0) NOT NULL PRIMARY KEY,
	name VARCHAR(128) NOT NULL UNIQUE,
	current_number_of_users INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE cata_person (
	person_id DECIMAL(19,0) NOT NULL PRIMARY KEY,
	passwd VARCHAR(128),
	first_name VARCHAR(128),
	last_name VARCHAR(128),
	middle_initial CHAR(1),
	email VARCHAR(256),
	company VARCHAR(128),
	address1 VARCHAR(256),
	address2 VARCHAR(256),
	city VARCHAR(128),
	state VARCHAR(64),
	zip VARCHAR(32),
	country VARCHAR(64),
	time_zone VARCHAR(64),
	locale VARCHAR(32),
	language VARCHAR(64),
	greeting VARCHAR(64),
	job_type VARCHAR(64),
	phone VARCHAR(64),
	cell_phone VARCHAR(64),
	fax VARCHAR(64),
	pager VARCHAR(64)
);

CREATE TABLE cata_user (
	cata_user_id DECIMAL(19,0) NOT NULL PRIMARY KEY REFERENCES cata_person(person_id),
	login VARCHAR(128) NOT NULL UNIQUE,
	org_id DECIMAL(19,0) REFERENCES cata_org(org_id),
	status VARCHAR(32),
	user_status INTEGER DEFAULT 0 NOT NULL,
	type_code VARCHAR(32),
	temp_passwd VARCHAR(128),
	created TIMESTAMP
);

CREATE TABLE cata_user_challenge (
	cata_user_id DECIMAL(19,0) NOT NULL REFERENCES cata_user(cata_user_id) ON DELETE CASCADE,
	question VARCHAR(64) NOT NULL,
	answer VARCHAR(256),
	PRIMARY KEY (cata_user_id, question)
);

CREATE TABLE cata_service_user (
	cata_user_id DECIMAL(19,0) NOT NULL,
	service_name VARCHAR(128) NOT NULL
);

CREATE TABLE cata_group (
	group_id DECIMAL(19,0) NOT NULL PRIMARY KEY,
	org_id DECIMAL(19,0) REFERENCES cata_org(org_id),
	name VARCHAR(128) NOT NULL,
	description VARCHAR(512)
);

CREATE TABLE cata_user_group (
	cata_user_id DECIMAL(19,0) NOT NULL,
	group_id DECIMAL(19,0) NOT NULL,
	PRIMARY KEY (cata_user_id, group_id)
);

CREATE TABLE cata_resource (
	resource_id DECIMAL(19,0) NOT NULL PRIMARY KEY,
	parent_id DECIMAL(19,0),
	name VARCHAR(256),
	type VARCHAR(64),
	description VARCHAR(1024),
	enabled SMALLINT DEFAULT 1 NOT NULL
);

-- One access-list entry: a group, or a person through a group (cata_user_id not null),
-- with permission letters out of "crud", a state ("active") and the caller's flag.
CREATE TABLE cata_resource_acl (
	resource_id DECIMAL(19,0) NOT NULL,
	group_id DECIMAL(19,0) NOT NULL,
	cata_user_id DECIMAL(19,0),
	perms VARCHAR(8) NOT NULL,
	state VARCHAR(32),
	flag INTEGER DEFAULT 0 NOT NULL
);

-- projects, trees, descriptors ----------------------------------------------------------------
CREATE TABLE PROJECT (
	PROJECTID DECIMAL(19,0) NOT NULL PRIMARY KEY,
	PROJECT_NAME VARCHAR(256),
	PROJECT_DESCRIPTION VARCHAR(1024),
	SYSTEM_RESOURCE_ID VARCHAR(256),
	PROJECT_STATUS VARCHAR(32) DEFAULT 'active'
);

CREATE TABLE PROJECT_PROPERTIES (
	PROJECTID DECIMAL(19,0) NOT NULL,
	PROPERTYID VARCHAR(256) NOT NULL,
	PROPERTYVALUE CLOB(16M)
);

CREATE TABLE NODE_LOCK (
	NODE_ID VARCHAR(64) NOT NULL PRIMARY KEY,
	MODIFIED_DATE DATE,
	LOCK_VALUE VARCHAR(128)
);

CREATE TABLE lookup (
	lookup_key VARCHAR(128) NOT NULL,
	element_key VARCHAR(512) NOT NULL,
	value VARCHAR(2048)
);

CREATE TABLE descriptor (
	id INTEGER NOT NULL PRIMARY KEY,
	creation_date DATE,
	type VARCHAR(128)
);

CREATE TABLE descriptor_property (
	id INTEGER NOT NULL,
	name VARCHAR(256) NOT NULL,
	value VARCHAR(4000)
);

CREATE TABLE agent_registry (
	name VARCHAR(128) NOT NULL PRIMARY KEY,
	host VARCHAR(256),
	port VARCHAR(32)
);

-- seed rows -----------------------------------------------------------------------------------
INSERT INTO cata_sequences (seq_name, seq_value) VALUES ('cata_id_seq', 100);
INSERT INTO cata_sequences (seq_name, seq_value) VALUES ('cata_node_id_seq', 1000);

INSERT INTO cata_org (org_id, name, current_number_of_users) VALUES (2, 'PJC', 4);

INSERT INTO cata_resource (resource_id, parent_id, name, type, description, enabled) VALUES (1, NULL, 'ROOT', 'ROOT', 'PJC root resource', 1);
INSERT INTO cata_resource (resource_id, parent_id, name, type, description, enabled) VALUES (4, 1, 'ROOT_PROJECT_RESOURCE', 'PROJECT_ROOT', 'PJC project root', 1);
INSERT INTO cata_resource (resource_id, parent_id, name, type, description, enabled) VALUES (9, 4, 'Default Project', 'project', 'PJC default project', 1);
-- the Analyzer's folders and views hang below this one (TreeNodeInfo.NODE_ROOT_RESOURCE_ID)
INSERT INTO cata_resource (resource_id, parent_id, name, type, description, enabled) VALUES (10, 9, 'Dashboard', 'DashRoot', 'Dashboard', 1);

INSERT INTO cata_group (group_id, org_id, name, description) VALUES (5, 2, 'Administrator', 'PJC organization administrators');
INSERT INTO cata_group (group_id, org_id, name, description) VALUES (6, 2, 'Everyone', 'All PJC members');

INSERT INTO cata_person (person_id, passwd, first_name, last_name) VALUES (7, 'admin', 'PJC', 'Administrator');
INSERT INTO cata_user (cata_user_id, login, org_id, status, user_status, type_code, created) VALUES (7, 'admin', 2, 'ACTIVE', 100, 'PJC', CURRENT_TIMESTAMP);
INSERT INTO cata_person (person_id, passwd, first_name, last_name) VALUES (8, 'guest', 'Guest', 'User');
INSERT INTO cata_user (cata_user_id, login, org_id, status, user_status, type_code, created) VALUES (8, 'guest', 2, 'ACTIVE', 100, 'PJC', CURRENT_TIMESTAMP);

INSERT INTO cata_user_group (cata_user_id, group_id) VALUES (7, 5);
INSERT INTO cata_user_group (cata_user_id, group_id) VALUES (7, 6);

INSERT INTO cata_resource_acl (resource_id, group_id, cata_user_id, perms, state, flag) VALUES (1, 5, NULL, 'crud', 'active', 0);
INSERT INTO cata_resource_acl (resource_id, group_id, cata_user_id, perms, state, flag) VALUES (4, 5, NULL, 'crud', 'active', 0);
INSERT INTO cata_resource_acl (resource_id, group_id, cata_user_id, perms, state, flag) VALUES (9, 5, NULL, 'crud', 'active', 0);
INSERT INTO cata_resource_acl (resource_id, group_id, cata_user_id, perms, state, flag) VALUES (10, 5, NULL, 'crud', 'active', 0);

INSERT INTO PROJECT (PROJECTID, PROJECT_NAME, PROJECT_DESCRIPTION, SYSTEM_RESOURCE_ID, PROJECT_STATUS) VALUES (9, 'Default Project', 'PJC default project', 'default', 'active');

-- The services' administrative login used by the TCML conversion, the automated generation client
-- and the migration tool (002), in the Administrator group.
INSERT INTO cata_person (person_id, passwd, first_name, last_name) VALUES (12, 'ratadmin', 'Services', 'Administrator');
INSERT INTO cata_user (cata_user_id, login, org_id, status, user_status, type_code, created) VALUES (12, 'ratadmin', 2, 'ACTIVE', 100, 'PJC', CURRENT_TIMESTAMP);
INSERT INTO cata_user_group (cata_user_id, group_id) VALUES (12, 5);
INSERT INTO cata_user_group (cata_user_id, group_id) VALUES (12, 6);

-- The super user the admin pages (005) act as (AdminUtil.SUPER_USR_LOGIN), in the Administrator group.
INSERT INTO cata_person (person_id, passwd, first_name, last_name) VALUES (11, 'websecadm', 'Membership', 'Administrator');
INSERT INTO cata_user (cata_user_id, login, org_id, status, user_status, type_code, created) VALUES (11, 'websecadm', 2, 'ACTIVE', 100, 'PJC', CURRENT_TIMESTAMP);
INSERT INTO cata_user_group (cata_user_id, group_id) VALUES (11, 5);
INSERT INTO cata_user_group (cata_user_id, group_id) VALUES (11, 6);
