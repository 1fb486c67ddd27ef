/*
 * Operations that the controller calls for managing apps, listing groups and checking a user's
 * admin status and visible apps.
 */
package liferay.intranet.service;

import java.util.List;

import liferay.intranet.domain.App;
import liferay.intranet.domain.Group;

public interface AppService {

	void addApp(App app);
	List<App> listApps();
	List<Group> listGroups();
	void removeApp(Integer id);
	App consultApp(Integer id);
	void editApp(App consultapp);
	boolean isAdmin(Integer idUser);
	List<App> displayApps(Integer idUser);

}
