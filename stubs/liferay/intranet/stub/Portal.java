// Stand-in for the Liferay portal: boots the portlet from src/main/webapp, signs a user in and serves one page request.
package liferay.intranet.stub;

import com.liferay.portal.service.ServiceContext;
import com.liferay.portal.service.ServiceContextThreadLocal;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import liferay.intranet.domain.App;
import liferay.intranet.domain.Group;

import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.portlet.DispatcherPortlet;
import org.springframework.web.servlet.ViewRendererServlet;
import org.springframework.web.servlet.view.AbstractUrlBasedView;

public class Portal {

	private static MockPortletContext context;
	private static DispatcherPortlet portlet;

	public static void main(String[] args) throws Exception {
		System.out.print(request(Long.parseLong(args[0]), Arrays.copyOfRange(args, 1, args.length)));
	}

	public static String request(long userId, String... params) throws Exception {
		if (portlet == null) {
			context = new MockPortletContext("src/main/webapp", new FileSystemResourceLoader());
			context.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, new GenericXmlApplicationContext("file:src/main/webapp/WEB-INF/applicationContext.xml"));
			portlet = new DispatcherPortlet();
			portlet.init(new MockPortletConfig(context, "apps"));
		}
		ServiceContext serviceContext = new ServiceContext();
		serviceContext.setUserId(userId);
		ServiceContextThreadLocal.pushServiceContext(serviceContext);
		// Each call makes a new session, so nothing kept in the session reaches the next call. A
		// real portal keeps the signed-in user's session across requests.
		MockPortletSession session = new MockPortletSession(context);
		MockRenderRequest render = new MockRenderRequest(context);
		render.setSession(session);
		if (params.length > 0) {
			MockActionRequest action = new MockActionRequest(context);
			action.setSession(session);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (String param : params) {
				String[] field = param.split("=", 2);
				boolean isFile = field[1].startsWith("@");
				Path file = Paths.get(field[1].substring(isFile ? 1 : 0));
				body.write(("--form\r\nContent-Disposition: form-data; name=\"" + field[0] + (isFile ? "\"; filename=\"" + file : "") + "\"\r\n\r\n" + (isFile ? "" : field[1])).getBytes("UTF-8"));
				body.write(isFile && Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0]);
				body.write("\r\n".getBytes());
			}
			body.write("--form--\r\n".getBytes());
			action.setContentType("multipart/form-data; boundary=form");
			action.setContent(body.toByteArray());
			MockActionResponse actionResponse = new MockActionResponse();
			portlet.processAction(action, actionResponse);
			render.setParameters(actionResponse.getRenderParameterMap());
			// Action attributes are copied into the render request here. By default, a JSR-286
			// portal does not carry request attributes from the action phase into the render
			// phase.
			for (String name : Collections.list(action.getAttributeNames())) {
				if (!name.contains(".")) {
					render.setAttribute(name, action.getAttribute(name));
				}
			}
		}
		portlet.render(render, new MockRenderResponse());
		StringBuilder page = new StringBuilder("view: " + ((AbstractUrlBasedView) render.getAttribute(ViewRendererServlet.VIEW_ATTRIBUTE)).getUrl() + "\n");
		Map<?, ?> model = (Map<?, ?>) render.getAttribute(ViewRendererServlet.MODEL_ATTRIBUTE);
		for (Map.Entry<?, ?> entry : model.entrySet()) {
			page.append(show("model " + entry.getKey(), entry.getValue()));
		}
		for (String name : Collections.list(render.getAttributeNames())) {
			page.append(show("attribute " + name, render.getAttribute(name)));
		}
		return page.toString();
	}

	private static String show(String name, Object value) {
		return name.contains(".") ? "" : name + " = " + show(value) + "\n";
	}

	private static String show(Object value) {
		if (value instanceof App) {
			App app = (App) value;
			return "App[id_app=" + app.getId_app() + ", nom=" + app.getNom() + ", descripcio=" + app.getDescripcio() + ", url=" + app.getUrl() + ", observacions=" + app.getObservacions()
					+ ", nomIcon=" + app.getNomIcon() + ", usergroupid=" + app.getUsergroupid() + ", actiu=" + app.isActiu() + "]";
		}
		if (value instanceof Group) {
			return "Group[" + ((Group) value).getUserGroupId() + ", " + ((Group) value).getName() + "]";
		}
		return value instanceof Collection ? ((Collection<?>) value).stream().map(Portal::show).collect(Collectors.toList()).toString() : String.valueOf(value);
	}
}
