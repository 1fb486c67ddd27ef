<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<ul>
	<c:forEach items="${appList}" var="a">
		<li><img src="${pageContext.request.contextPath}/icons/${a.nomIcon}"/> <a href="${a.url}">${a.nom}</a> ${a.descripcio}</li>
	</c:forEach>
</ul>
