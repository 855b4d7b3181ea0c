<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Fatia do gráfico</title></head>
<body>
<p>Fatia escolhida: <%= org.apache.commons.lang.StringEscapeUtils.escapeHtml(request.getParameter("section")) %></p>
<p><a href="index.jsp">Voltar</a></p>
</body>
</html>
