/*
 * Implements AppDAO with Hibernate through the SessionFactory's current session. Every method
 * therefore needs a transaction that the caller has already opened, which the @Transactional
 * service methods provide. Apps are saved, updated and deleted as whole entities. isAdmin and
 * displayApps both load the User by id and walk that user's group set.
 */
package liferay.intranet.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import liferay.intranet.domain.App;
import liferay.intranet.domain.Group;
import liferay.intranet.domain.User;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AppDAOImpl implements AppDAO{

	@Autowired
	private SessionFactory sessionFactory;

	
	public void addApp(App app) {
		sessionFactory.getCurrentSession().save(app);
	}

	@SuppressWarnings("unchecked")
	public List<App> listApps() {
		return sessionFactory.getCurrentSession().createQuery("FROM App").list();
	}
	@SuppressWarnings("unchecked")
	public List<Group> listGroups() {
		return sessionFactory.getCurrentSession().createQuery("FROM Group").list();
	}

	public void removeApp(Integer id) {
		App app = sessionFactory.getCurrentSession().load(App.class, id);
		if (app != null) {
			sessionFactory.getCurrentSession().delete(app);
		}
	}

	public App findApp(Integer id){
		App app = sessionFactory.getCurrentSession().load(App.class, id);
		// Calling the getter initializes the lazy proxy while the session is open, so the caller
		// can read the app after the transaction ends; an id with no row fails here.
		Hibernate.initialize(app.getDescripcio());
		return app;

	}
	
	public void editApp(App consultapp) {		
		// update reattaches the detached form object and writes all its columns, so any field left
		// null by the form replaces the stored value.
		sessionFactory.getCurrentSession().update(consultapp);	
	}
	
	public boolean isAdmin(Integer idUser) {
		boolean admin = false;
		Query query = sessionFactory.getCurrentSession().createQuery ("from User where userid = :idUser ");
		query.setParameter("idUser",idUser);
		@SuppressWarnings("unchecked")
		List<User> list = query.list();
			// get(0) throws IndexOutOfBoundsException when no User row has this id.
			User u =  list.get(0); 
			Set<Group> listGroups = u.getGroups(); 
			Iterator<Group> it = listGroups.iterator();
			while (it.hasNext()) {
				Group group = it.next();
				// The match is exact and case-sensitive, and one "groupadmin" group among any
				// number of groups is enough.
				if (group.getName().equals("groupadmin")) {
					admin = true;
				}
			}

		return admin;
  }
	
	public List<App> displayApps(Integer idUser) {
		List<App> apps = new ArrayList<App>();
		Query query = sessionFactory.getCurrentSession().createQuery("from User where userid = :idUser ");
		query.setParameter("idUser",idUser);
		@SuppressWarnings("unchecked")
		List<User> list = query.list();
			User u =  list.get(0); 
			Set<Group> listGroups = u.getGroups();
			Iterator<Group> it = listGroups.iterator();
			while (it.hasNext()) {
				Group group = it.next();
				// Groups with no app are skipped; if two groups point to the same app, it is added
				// twice.
				if (group.getApp() != null){
					apps.add(group.getApp());
				}
			}
		return apps;
	}
}
