/*
 * Delegates each AppService method to the matching AppDAO call inside a Spring transaction. The
 * transaction gives the DAO the current Hibernate session it relies on and commits on return.
 * Because findApp initializes the entity inside that transaction, consultApp's result stays
 * readable in the controller afterwards.
 */
package liferay.intranet.service;

import java.util.List;

import liferay.intranet.dao.AppDAO;
import liferay.intranet.domain.App;
import liferay.intranet.domain.Group;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppServiceImpl implements AppService {

	@Autowired
	private AppDAO appDAO;

	@Transactional
	public boolean isAdmin(Integer idUser) {
		return appDAO.isAdmin(idUser);
	}
	
	@Transactional
	public void addApp(App app) {
		appDAO.addApp(app);
	}

	@Transactional
	public List<App> listApps() {
		return appDAO.listApps();
	}

	@Transactional
	public List<Group> listGroups() {
		return appDAO.listGroups();
	}
	
	@Transactional
	public void removeApp(Integer id) {
		appDAO.removeApp(id);
	}

	@Transactional
	public App consultApp(Integer id) {
		return appDAO.findApp(id);
	}

	@Transactional
	public void editApp(App consultapp) {		
		appDAO.editApp(consultapp);		
	}
	
	@Transactional
	public List<App> displayApps(Integer idUser) {
		return appDAO.displayApps(idUser);
	}

}
