<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
         import="java.util.*, org.apache.struts.util.LabelValueBean, br.org.garraro.fwe.web.util.*" %>
<%@ taglib uri="http://garraro.org.br/fwe" prefix="fwe" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%
    request.setAttribute("cores", Arrays.asList(new LabelValueBean("Azul", "azul"), new LabelValueBean("Verde", "verde"),
            new LabelValueBean("Vermelho & \"Rosa\"", "vermelho")));
    request.setAttribute("coresEscolhidas", Collections.emptyList());

    Map<Integer, Collection<String>> eventos = new HashMap<Integer, Collection<String>>();
    eventos.put(5, Arrays.asList("Reunião "));
    eventos.put(18, Arrays.asList("Entrega ", "Festa "));
    request.setAttribute("eventos", eventos);

    Map<String, Double> vendas = new LinkedHashMap<String, Double>();
    vendas.put("Norte", 10.0);
    vendas.put("Sul", 30.0);
    vendas.put("Leste", 20.0);
    request.setAttribute("vendas", vendas);
%>
<!DOCTYPE html>
<html>
<head>
    <title>Exemplo fwe-web</title>
    <script src="flembase/prototype.js" type="text/javascript"></script>
    <fwe:recursosFlemBase/>
    <script src="overlib.js" type="text/javascript"></script>
    <script src="dwr/interface/CidadeDWR.js" type="text/javascript"></script>
    <script src="dwr/engine.js" type="text/javascript"></script>
    <script src="dwr/util.js" type="text/javascript"></script>
</head>
<body>
<h1>Exemplo fwe-web</h1>

<p>Você está em: ${sessionScope.tag__migalha_de_pao__caminho_percorrido}</p>
<p>
    <a href="index.jsp?caminhoPercorrido=<%= MigalhaDePaoUtil.codificar("Início") %>">Início</a> |
    <a href="index.jsp?caminhoPercorrido=<%= MigalhaDePaoUtil.codificar("Início > Cadastro & Relatórios") %>">Cadastro &amp; Relatórios</a>
</p>

<ul id="mensagens">
<%
    List<String> mensagens = MensagemTagUtil.obterMensagens(session);
    if (mensagens != null) {
        for (String mensagem : mensagens) {
            out.println("<li>" + mensagem + "</li>");
        }
        mensagens.clear();
    }
%>
</ul>
<html:errors/>

<h2>Permissões</h2>
<p>
    <a href="exemplo.do?metodo=entrar">Entrar</a> |
    <a href="exemplo.do?metodo=relatorio">Relatório (permitido ao usuário)</a> |
    <a href="exemplo.do?metodo=excluir">Excluir (negado)</a>
</p>
<fwe:verificaPermissao funcionalidade="relatorio"><p id="podeRelatorio">Você pode ver relatórios.</p></fwe:verificaPermissao>
<fwe:verificaPermissao funcionalidade="excluir"><p id="podeExcluir">Você pode excluir.</p></fwe:verificaPermissao>
<fwe:verificaPermissao funcionalidade="*"><p>Este bloco aparece para todos.</p></fwe:verificaPermissao>

<h2>Calendário</h2>
<form action="index.jsp" method="post">
    <fwe:calendario link="index.jsp" estilo="flembase/calendario.css"/>
    <p>Escolhido: ${param.calendarioAction} ${param.diaCalendario}</p>
</form>
<fwe:calendarioTag eventos="${eventos}"/>

<h2>Formulário</h2>
<html:form action="/enviar" enctype="multipart/form-data" styleId="formUpload">
    <input type="hidden" name="metodo" value="enviar"/>
    <p>Nome: <fwe:text property="nome"/> Senha: <fwe:password property="senha"/></p>
    <p>Nascimento: <fwe:data property="nascimento" styleId="nascimento"/>
       Mês: <fwe:data property="mesAno" styleId="mesAno" format="data_curta"/></p>
    <p>Hora: <fwe:hora property="hora"/> Quantidade: <fwe:inteiro property="quantidade"/>
       Preço: <fwe:real property="preco"/> Telefone: <fwe:telefone property="telefone"/></p>
    <p>Observação: <fwe:textareaLimite property="observacao" styleId="observacao" maxlenght="50" cols="40" rows="3"/></p>
    <p>Cor: <fwe:radioList itens="${cores}" label="label" value="value" nome="cor" selected="azul"/></p>
    <fwe:select moverTodas="true">
        <fwe:caixa combo="cores" label="Disponíveis"><fwe:opcoes colecao="cores" nome="label" valor="value"/></fwe:caixa>
        <fwe:caixa combo="cores" label="Escolhidas"><fwe:opcoes colecao="coresEscolhidas" nome="label" valor="value"/></fwe:caixa>
    </fwe:select>
    <p>Estado:
        <fwe:fatherSelect property="estado" styleId="estado" dependent="cidade" remoteProxy="CidadeDWR" method="listar"
                          dtoId="value" dtoValue="label">
            <html:option value="">Selecione</html:option>
            <html:option value="SP">São Paulo</html:option>
            <html:option value="MG">Minas Gerais</html:option>
        </fwe:fatherSelect>
        Cidade: <html:select property="cidade" styleId="cidade"><html:option value="">Selecione</html:option></html:select></p>
    <p>Arquivo: <fwe:file property="arquivo"/></p>
    <fwe:xhtml/>
    <p>Botões, em XHTML depois da tag xhtml: <html:submit value="Enviar"/> <fwe:button property="ola" value="Olá" onclick="alert('Olá!')"/> <fwe:reset property="limpar" value="Limpar"/></p>
</html:form>
<fwe:progressUpload idForm="formUpload"/>

<h2>Gráficos</h2>
<fwe:graficoPizza dados="vendas" titulo="Vendas por região"/>
<p><img src="grafico.png" alt="barras"/> <img src="grafico.png?tipo=empilhado" alt="barras empilhadas"/>
   <img src="grafico.png?tipo=linha" alt="linhas"/></p>
</body>
</html>
