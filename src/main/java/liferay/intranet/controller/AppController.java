/*
 * Spring portlet controller for VIEW mode that shows apps and lets admins add, delete and update
 * them through AppService. The render method asks the service whether the current user is an admin
 * and builds either the full admin model or the user's own app list. Each action that writes data
 * calls checkAdmin first, so a non-admin gets a PortletSecurityException before any file is
 * written or row is changed. An uploaded icon is saved under the portlet's /icons/ directory, only
 * its file name is kept on the App, and the multipart field is cleared before the entity is
 * persisted.
 */
package liferay.intranet.controller;

import com.liferay.portal.kernel.exception.PortalException;
import com.liferay.portal.kernel.exception.SystemException;
import com.liferay.portal.service.ServiceContext;
import com.liferay.portal.service.ServiceContextThreadLocal;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletSecurityException;

import liferay.intranet.domain.App;
import liferay.intranet.domain.Group;
import liferay.intranet.service.AppService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.commons.CommonsMultipartFile;
import org.springframework.web.portlet.bind.annotation.ActionMapping;
import org.springframework.web.portlet.bind.annotation.RenderMapping;

@Controller("appController")
@RequestMapping("VIEW")
public class AppController {

	@Autowired
	private AppService appService;

	// The method is called when portal directs the portlet to render its default view
	@RenderMapping
	public String listApps(Map<String, Object> map) throws PortalException, SystemException {
		String jsp;
		ServiceContext serviceContext = ServiceContextThreadLocal.getServiceContext();
		// The Liferay user id is a long; it is narrowed to the Integer the service methods take.
		Integer idUser =(int) serviceContext.getUserId();
		boolean admin = appService.isAdmin(idUser);
		// Depenent del rol que tingui el user se li vol mostrar una visaulització o un altra
		if (admin){
			map.put("app", new App());
			map.put("appList", appService.listApps());
			// LinkedHashMap keeps the order listGroups returns, mapping group id to name for the
			// group selector.
			Map <Integer, String> option = new LinkedHashMap<Integer, String>();
			for (Group g : appService.listGroups()) {
			    option.put(g.getUserGroupId(), g.getName());
			}
			map.put("groupList", option);
			// The returned string is the view name, so admins get the "app" view and everyone else
			// "appuser".
			jsp = "app";
		} else {
			map.put("appList", appService.displayApps(idUser));
			jsp = "appuser";
		}
		return jsp;
	}

	@ActionMapping(params = "action=add")
	public void addApp(ActionRequest actionRequest, ActionResponse actionResponse, Model model,@ModelAttribute("app") App app, BindingResult result) throws IOException, PortletException {
		checkAdmin();
		CommonsMultipartFile icon = app.getIcon();
		// An empty original file name means the form was sent without a file.
		if(!"".equals(icon.getOriginalFilename())){
			PortletContext context = actionRequest.getPortletSession().getPortletContext();
			// iconFile throws before transferTo when the name is not allowed, so nothing is
			// written.
			File dest = iconFile(context, icon.getOriginalFilename());
			System.out.println(dest.getPath());
			icon.transferTo(dest);
			// Only the base name is stored; for example "../x/logo.png" is saved and recorded as
			// "logo.png".
			app.setNomIcon(dest.getName());
		}else
		{
		app.setNomIcon("defaulticon.jpg");
		}
		// The multipart object is cleared so it is not handed to Hibernate with the entity.
		app.setIcon(null);
		appService.addApp(app);
	}

	@ActionMapping(params = "action=delete")
	public void deleteApp(@RequestParam("appId") Integer appId, ActionRequest actionRequest, ActionResponse actionResponse, Model model) throws IOException, PortletException {
		checkAdmin();
		appService.removeApp(appId);
	}

	@ActionMapping(params = "action=consult")
	public void consultApp(@RequestParam("appId") Integer appId, ActionRequest actionRequest, ActionResponse actionResponse, Model model) throws IOException, PortletException {
		App app = appService.consultApp(appId);
		// The "edit" flag plus the loaded app and group list drive the edit form in the view.
		actionRequest.setAttribute("edit","edit");
		actionRequest.setAttribute("consultApp",app);
		List<Group> groupList = appService.listGroups();
		actionRequest.setAttribute("groups", groupList);
	}

	@ActionMapping(params = "action=update")
	public void updateApp(ActionRequest actionRequest, ActionResponse actionResponse, Model model,@ModelAttribute("consultapp") App consultapp, BindingResult result) throws IOException, PortletException {
		checkAdmin();
		CommonsMultipartFile icon = consultapp.getIcon();
		if(!"".equals(icon.getOriginalFilename())){
			PortletContext context = actionRequest.getPortletSession().getPortletContext();
			File dest = iconFile(context, icon.getOriginalFilename());
			System.out.println(dest.getPath());
			icon.transferTo(dest);
			consultapp.setNomIcon(dest.getName());
		}else
		{
		// With no new upload, the icon name is reloaded from the stored row, because the form does
		// not carry it.
		consultapp.setNomIcon(appService.consultApp(consultapp.getId_app()).getNomIcon());
		}
		consultapp.setIcon(null);
		appService.editApp(consultapp);
	}

	/**
	 * Strips any directory parts from the client name and resolves it in the real path of /icons/.
	 * It rejects names that escape that directory or lack a png, jpg, jpeg, gif, bmp or ico
	 * extension (any case). For example, "Logo.PNG" passes and "notes.txt" throws an IOException.
	 */
	private File iconFile(PortletContext context, String originalFilename) throws IOException {
		File dir = new File(context.getRealPath("/icons/"));
		File dest = new File(dir, new File(originalFilename).getName());
		// Adding the separator stops a sibling such as "/icons2/x.png" from passing the prefix
		// test.
		if (!dest.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) || !dest.getName().matches("(?i).+\\.(png|jpe?g|gif|bmp|ico)")) {
			throw new IOException("Invalid icon file name: " + originalFilename);
		}
		return dest;
	}

	/**
	 * Runs the group-membership query for the current user on every call.
	 */
	private void checkAdmin() throws PortletSecurityException {
		if (!appService.isAdmin((int) ServiceContextThreadLocal.getServiceContext().getUserId())) {
			throw new PortletSecurityException("Only admins can change the apps");
		}
	}
}
