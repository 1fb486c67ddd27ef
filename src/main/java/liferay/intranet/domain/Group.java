/*
 * JPA mapping of the UserGroup table, exposed read-only through getters. App is the inverse side
 * of a one-to-one whose owning field, mgroup, lies in App, so this class writes no column for it.
 */
package liferay.intranet.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "UserGroup")
public class Group implements Serializable {

	@Id
	@Column(name = "userGroupId")
	private Integer userGroupId;

	@Column(name = "name")
	private String name;

	@OneToOne(mappedBy = "mgroup")
	private App app;

	public Integer getUserGroupId() {
		return userGroupId;
	}

	public String getName() {
		return name;
	}

	public App getApp() {
		return app;
	}
}
