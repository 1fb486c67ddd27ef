<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://www.springframework.org/tags/form" prefix="form" %>
<table>
	<c:forEach items="${appList}" var="a">
		<portlet:actionURL var="consultURL"><portlet:param name="action" value="consult"/><portlet:param name="appId" value="${a.id_app}"/></portlet:actionURL>
		<portlet:actionURL var="deleteURL"><portlet:param name="action" value="delete"/><portlet:param name="appId" value="${a.id_app}"/></portlet:actionURL>
		<tr>
			<td><img src="${pageContext.request.contextPath}/icons/${a.nomIcon}"/></td>
			<td>${a.nom}</td><td>${a.descripcio}</td><td>${a.url}</td><td>${a.observacions}</td><td>${a.mgroup.name}</td><td>${a.actiu}</td>
			<td><a href="${consultURL}">Editar</a> <a href="${deleteURL}">Esborrar</a></td>
		</tr>
	</c:forEach>
</table>
<portlet:actionURL var="addURL"><portlet:param name="action" value="add"/></portlet:actionURL>
<form:form modelAttribute="app" action="${addURL}" enctype="multipart/form-data">
	<form:select path="usergroupid" items="${groupList}"/>
	<%@ include file="fields.jspf" %>
</form:form>
<c:if test="${not empty edit}">
	<portlet:actionURL var="updateURL"><portlet:param name="action" value="update"/></portlet:actionURL>
	<form:form modelAttribute="consultApp" action="${updateURL}" enctype="multipart/form-data">
		<form:hidden path="id_app"/>
		<form:select path="usergroupid" items="${groups}" itemValue="userGroupId" itemLabel="name"/>
		<%@ include file="fields.jspf" %>
	</form:form>
</c:if>
