/*
 * Emits the client side of an upload progress display when the tag closes. It writes a script that
 * wraps the onsubmit of the form whose id is idForm, a global function that draws upload
 * statistics as a table with a bar, two target divs, and a second script that reports setup
 * problems. Both scripts share the globals upstForm and upstRefreshStatistic, so the first must
 * run before the second. The divs sit between them so the second script can find them when it
 * runs.
 */
package br.org.garraro.fwe.web.tag.upload;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ProgressUploadTagLib extends BodyTagSupport {

    private static final long serialVersionUID = 218963845130035435L;
    /**
     * Element id of the form to watch; it is pasted into the script both as the lookup id and in
     * the not-found message, and an unset value appears there as the text null.
     */
    private String idForm;

    @Override
    public int doStartTag() throws JspException {
        return super.doStartTag();
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuffer out = new StringBuffer();

        out.append("\n<script language=\"JavaScript\">\n");
        // upstForm is reset first so that a value left by an earlier tag on the same page cannot
        // make the checks below pass.
        out.append("	upstForm = null;\n");
        out.append("    upstForm = $('" + idForm + "');\n");
        out.append("	if(upstForm) {\n");
        out.append("		upstOldSubmit = upstForm.onsubmit;\n");
        // The wrapper delays the status request by 100 ms instead of sending it inside the
        // handler, with the reply loaded into upstDivUpdate; it then returns whatever the page's
        // own onsubmit returns, or nothing when there was none.
        out.append("		upstNewSubmit = function(){\n");
        out.append("			setTimeout(\"new function(){ openAjax('?ProgressUploadFilter_RequestStatistic=1', 'upstDivUpdate', null, null, false); }\", 100);\n");
        out.append("			if(upstOldSubmit) {\n");
        out.append("				return upstOldSubmit();\n");
        out.append("			}\n");
        out.append("		}\n");
        out.append("		upstForm.onsubmit = upstNewSubmit;\n");
        out.append("	}\n");
        out.append("\n");
        // Global (assigned without var) so any script on the page can call it; it looks up
        // upst_div_statistic at call time, which is why it may be defined before that div exists.
        out.append("	upstRefreshStatistic = function(FILENAME, FILESIZE, BYTESREAD, ELAPSEDTIME, REMAININGTIME, SPEED, PROGRESS){\n");
        out.append("		var divStatistic = $('upst_div_statistic');\n");
        out.append("		var value = '';\n");
        out.append("\n");
        out.append("		value += '<table cellpadding=\"0\" cellspacing=\"0\">';\n");
        out.append("		value += '<tr>';\n");
        out.append("		value += '<td width=\"200px\">Nome do arquivo: </td>';\n");
        out.append("		value += '<td>' + FILENAME + '</td>';\n");
        out.append("		value += '</tr>';\n");
        out.append("		value += '<tr>';\n");
        out.append("		value += '<td>Tamanho do arquivo: </td>';\n");
        out.append("		value += '<td>' + FILESIZE + '</td>';\n");
        out.append("		value += '</tr>';\n");
        out.append("		value += '<tr>';\n");
        out.append("		value += '<td>Uploaded: </td>';\n");
        out.append("		value += '<td>' + BYTESREAD + '</td>';\n");
        out.append("		value += '</tr>';\n");
        out.append("		value += '<tr>';\n");
        out.append("		value += '<td>Tempo corrido: </td>';\n");
        out.append("		value += '<td>' + ELAPSEDTIME + '</td>';\n");
        out.append("		value += '</tr>';\n");
        out.append("		value += '<tr>';\n");
        out.append("		value += '<td>Tempo estimado: </td>';\n");
        out.append("		value += '<td>' + REMAININGTIME + '</td>';\n");
        out.append("		value += '</tr>';\n");
        out.append("		value += '<tr>';\n");
        out.append("		value += '<td>Velocidade: </td>';\n");
        out.append("		value += '<td>' + SPEED + '</td>';\n");
        out.append("		value += '</tr>';\n");
        out.append("		value += '<tr>';\n");
        out.append("		value += '<td>Concluido: </td>';\n");
        out.append("		value += '<td>';\n");
        out.append("		value += '<div id=\"empty\" style=\"background-color:#cccccc;border:1px solid black;height:15px;width:300px;padding:0px;\" align=\"left\">';\n");
        // The outer bar is 300 px wide, so PROGRESS is read as a percentage and scaled by 3: a
        // PROGRESS of 40 gives a 120 px fill.
        out.append("		value += '<div id=\"d2\" style=\"position:relative;top:0px;left:0px;background-color:blue;height:15px;width:' + (PROGRESS * 3) + 'px;padding-top:5px;padding:0px;\" align=\"center\">';\n");
        out.append("		value += '<div id=\"d1\" style=\"position:relative;top:0px;left:0px;color:#f0ffff;height:15px;text-align:center;font-size:small;font:bold;padding:0px;padding-top:0px;\">';\n");
        out.append("		value += PROGRESS + '%';\n");
        out.append("		value += '</div>';\n");
        out.append("		value += '</div>';\n");
        out.append("		value += '</div>';\n");
        out.append("		value += '</td>';\n");
        out.append("		value += '</tr>';\n");
        out.append("		value += '</table>';\n");
        out.append("\n");
        out.append("		divStatistic.innerHTML = value;\n");
        out.append("	}\n");
        out.append("</script>\n");
        out.append("<div id=\"upst_div_statistic\">\n");
        out.append("</div>\n");
        out.append("<div id=\"upstDivUpdate\">\n");
        out.append("</div>\n");
        out.append("<script language=\"JavaScript\">\n");
        // Collects setup problems and writes them into the statistics div; with no problems it
        // writes an empty string.
        out.append("	upstError = '';\n");
        out.append("	if(!upstForm) {\n");
        out.append("		upstError += 'O formul\u00e1rio para atualizar o progresso do Upload (" + idForm + ") n\u00e3o foi localizado!<br>';\n");
        out.append("	}\n");
        out.append("	try{\n");
        // If openAjax was never defined, reading it throws, so the catch covers both the undefined
        // and the falsy case.
        out.append("		if(! openAjax){\n");
        out.append("			throw '';\n");
        out.append("		}\n");
        out.append("	} catch(e) {\n");
        out.append("		upstError += 'O arquivo prototype.js n\u00e3o foi carregado, por isso o progresso do Upload n\u00e3o funcionar\u00e1.<br>';\n");
        out.append("	}\n");
        out.append("	document.getElementById('upst_div_statistic').innerHTML = upstError;\n");
        out.append("</script>\n");

        // Any failure while writing to the page is rethrown as a JspException that carries the
        // cause.
        try {
            this.pageContext.getOut().print(out.toString());
        } catch (Exception ex) {
            throw new JspException("Erro ao gerar o campo de progresso de Upload.", ex);
        }
        return super.doEndTag();
    }

    public String getIdForm() {
        return idForm;
    }

    public void setIdForm(String idForm) {
        this.idForm = idForm;
    }
}
