package br.org.garraro.fwe.web.tag;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class Calendario extends TagSupport {
	
	private static final long serialVersionUID = -5669410206308022468L;

	private Calendar calendarOfNow = Calendar.getInstance();
	private Calendar calendarOfParameter  = Calendar.getInstance();
	
	//Nulos quando a pagina nao informa: vale o mes e o ano correntes.
	private Integer mes;
	private Integer ano;
	private String link = "#";
	private String estilo = "";
	
	public void setAno(int ano) {
		this.ano = ano;
	}

	public void setMes(int mes) {
		this.mes = mes-1;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setEstilo(String estilo) {
		this.estilo = estilo;
	}
	
	@Override
	public int doStartTag() throws JspException {
		
		StringBuffer sf = new StringBuffer();
		
		try{
			
			JspWriter out = pageContext.getOut();
			
			//Lidos a cada uso: a instancia da tag pode ser reaproveitada.
			calendarOfNow = Calendar.getInstance();
			if( this.mes == null ) this.mes = calendarOfNow.get(Calendar.MONTH);
			if( this.ano == null ) this.ano = calendarOfNow.get(Calendar.YEAR);
			
			inicializaCalendario( 1, this.mes, this.ano );
			
			geraStyle( sf );
			geraScript( sf );
			
			sf.append( "<table border='0' cellpadding='0' cellspacing='0'>" );
			
			geraCabecalho( sf );
			geraDiasDoMes( sf );
			
			sf.append( "</table>" );
			
			//Imprime o HTML.
			out.print(sf.toString());
			
		}catch (IOException ioe) {
			throw new JspException("Erro ao gerar calendario.", ioe);
		}finally{
			this.mes = null;
			this.ano = null;
		}
		
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * Inicializa a variavel: calendar com a data a ser mostrada no calendario,
	 * essa data é definida pelo dia, mes e ano passado por parametro.
	 * @param dia
	 * @param mes 
	 * @param ano
	 */
	public void inicializaCalendario( int dia, int mes, int ano ){
		
		this.calendarOfParameter.set(Calendar.DAY_OF_MONTH, dia);
		this.calendarOfParameter.set(Calendar.MONTH, mes);	
		this.calendarOfParameter.set(Calendar.YEAR, ano);
		
	}
	
	private void geraStyle( StringBuffer sf ){
		
    	sf.append( "<link href='"+this.estilo+"' rel='stylesheet' type='text/css'/>" );
		
	}
	
	private void geraScript( StringBuffer sf ){
		
		sf.append( "<script language='javascript'>" )
		  .append( "  function enviar(tipoBotao, dia) {")
		  .append( "    document.forms[0].calendarioAction.value=tipoBotao;" )
		  .append( "    document.forms[0].diaCalendario.value=dia;" )
		  .append( "    document.forms[0].action='"+this.link+"';" )
		  .append( "    document.forms[0].submit();" )
		  .append( "  }" )
		  .append( "</script>" )
		  .append( "<input type='hidden' name='diaCalendario'>" )
		  .append( "<input type='hidden' name='calendarioAction'>" );
		  
	}
	
	private void geraCabecalho( StringBuffer sf ){
		  
		sf.append( "   <tr>" )
		  .append( "      <td>" + this.getBotaoCabecalho( "2a" ) + "</td>" )
		  .append( "      <td>" + this.getBotaoCabecalho( "3a" ) + "</td>" )
		  .append( "      <td>" + this.getBotaoCabecalho( "4a" ) + "</td>" )
		  .append( "      <td>" + this.getBotaoCabecalho( "5a" ) + "</td>" )
		  .append( "      <td>" + this.getBotaoCabecalho( "6a" ) + "</td>" )
		  .append( "      <td>" + this.getBotaoCabecalho( "S" ) + "</td>" )
		  .append( "      <td>" + this.getBotaoCabecalho( "D" ) + "</td>" )
		  .append( "   </tr>" );
		  
	}
	
	private void geraDiasDoMes( StringBuffer sf ){
		
		//Primeiro verifica o ultimo dia do mes Ex 31.
    	int ultimoDiaDoMes = 
    		calendarOfParameter.getActualMaximum( Calendar.DAY_OF_MONTH );
    	
    	//Verifica o dia da semana da primeira data.
    	//Domingo  =   1
    	//Segunda  =   2
    	//Terca    =   3
    	//Quarta   =   4
    	//Quinta   =   5
    	//Sexta    =   6
    	//Sábado   =   7	
    	int diaDaSemanaInicial = calendarOfParameter.get( Calendar.DAY_OF_WEEK );
    	
    	//O primeiro dia da semana é segunda.
    	int diaDaSemana = Calendar.MONDAY;
    	
    	//O dia começa com um.
    	int dia = 1;
    	
    	while( dia <= ultimoDiaDoMes ){
    		
    		//Caso o dia seja começo da semana( segunda ) insere marcador de
    		//linha.
    		if( diaDaSemana == Calendar.MONDAY )
    			sf.append( "   <tr>" );
    		
    		//Caso o dia da semana seja de segunda á sexta.
    		if( diaDaSemana == Calendar.MONDAY ||
    			diaDaSemana == Calendar.TUESDAY ||
    			diaDaSemana == Calendar.WEDNESDAY ||
    			diaDaSemana == Calendar.THURSDAY ||
    			diaDaSemana == Calendar.FRIDAY ){
    			
    			//Celula vazia enquanto o primeiro dia do mes nao chegou.
    			if( diaDaSemana != diaDaSemanaInicial && dia == 1 ){
    				sf.append( "      <td></td>" );
    				--dia;
    				diaDaSemana++;
    			//Vai para o fluxo normal.
    			}else{
    				sf.append( "      <td>" + this.getBotao( dia, diaDaSemana ) + "</td>" );
    				diaDaSemana++;
    			}
    		
    		//Caso o dia da semana seja sabado.
    		}else if( diaDaSemana == Calendar.SATURDAY ){
    	
    			//Celula vazia enquanto o primeiro dia do mes nao chegou.
    			if( diaDaSemana != diaDaSemanaInicial && dia == 1 ){
    				sf.append( "      <td></td>" );
    				--dia;
    				diaDaSemana = Calendar.SUNDAY;
    			//Vai para o fluxo normal.
    			}else{
    				sf.append( "      <td>" + this.getBotao( dia, diaDaSemana ) + "</td>" );
    				diaDaSemana = Calendar.SUNDAY;
    			}
    			
    		//Caso seja o domingo( ultimo dia da semana ).	
    		}else if( diaDaSemana == Calendar.SUNDAY ){
    			sf.append( "      <td>" + this.getBotao( dia, diaDaSemana ) + "</td>" );
    			sf.append( "    </tr>" );
    			diaDaSemana++;
    		}
    		
    		//Próximo dia.
			dia++;
			
    	}
    	
	}
	
	private String getBotaoCabecalho( String valor ){
		
		return "<input name='btnCabecalho' type='button' value=' " + valor + "  ' class='diasemana' onClick=\"javascript:enviar('inserirDiasDaColuna', '"+valor+"')\"/>";
		
	}
	private String getBotao( int dia, int diaDaSemana ){
		
		String strDia = ""+dia;
		
		if( dia < 10 )
			strDia = "0" + dia; 
		
		String estiloBotao = "dia";
		
		//Se estiver no final de semana.
		if( diaDaSemana == Calendar.SATURDAY || diaDaSemana == Calendar.SUNDAY )
			estiloBotao = "diafinalsemana";
		
		//Caso seja o dia de hoje.
		if( dia == calendarOfNow.get(Calendar.DAY_OF_MONTH)  &&
			this.mes == calendarOfNow.get(Calendar.MONTH)    &&
			this.ano == calendarOfNow.get(Calendar.YEAR) )
			estiloBotao = "diahoje";
		
		return "<input name='btnDia' type='button' value=' " + strDia + "  ' class='"+estiloBotao+"' onClick=\"javascript:enviar('inserirDiaDaSemana', '"+dia+"')\"/>";
		
	}
	
}
