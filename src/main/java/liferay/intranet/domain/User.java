/*
 * JPA mapping of the User_ table that holds only the user's ID and groups. Groups load through the
 * Users_UserGroups join table, whose userId column points here and whose userGroupId column points
 * to Group.
 */
package liferay.intranet.domain;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

@Entity
@Table(name = "User_")
public class User implements Serializable {

	@Id
	@Column(name = "userId")
	private Integer userid;

	@ManyToMany
	@JoinTable(name = "Users_UserGroups", joinColumns = @JoinColumn(name = "userId"), inverseJoinColumns = @JoinColumn(name = "userGroupId"))
	private Set<Group> groups;

	public Set<Group> getGroups() {
		return groups;
	}
}
