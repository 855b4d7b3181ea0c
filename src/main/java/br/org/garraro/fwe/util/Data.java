package br.org.garraro.fwe.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Data {

	/**
	 * Formata a data com o padrão do SimpleDateFormat informado, por exemplo "dd/MM/yyyy".
	 * 
	 * @param data
	 * @param padrao
	 * @return a data formatada
	 */
	public static String formataData(Date data, String padrao) {
		return new SimpleDateFormat(padrao).format(data);
	}
}
