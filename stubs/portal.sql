-- Stand-in for the portal's own tables: only the columns the portlet maps, with a few users and groups.
CREATE TABLE User_ (userId BIGINT PRIMARY KEY);
CREATE TABLE UserGroup (userGroupId BIGINT PRIMARY KEY, name VARCHAR(75));
CREATE TABLE Users_UserGroups (userId BIGINT, userGroupId BIGINT, PRIMARY KEY (userId, userGroupId));
INSERT INTO User_ VALUES (1), (2), (3);
INSERT INTO UserGroup VALUES (10, 'groupadmin'), (11, 'comptabilitat'), (12, 'personal'), (13, 'informatica');
INSERT INTO Users_UserGroups VALUES (1, 10), (2, 11), (2, 12), (3, 13);
