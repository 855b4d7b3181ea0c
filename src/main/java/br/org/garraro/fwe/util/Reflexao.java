package br.org.garraro.fwe.util;

import org.apache.commons.beanutils.PropertyUtils;

public class Reflexao {

	/**
	 * Le uma propriedade aninhada do objeto, por exemplo "cidade.estado.sigla".
	 * 
	 * @param objeto
	 * @param propriedade
	 * @return o valor da propriedade
	 * @throws Exception quando a propriedade nao existe ou o getter falha
	 */
	public static Object invocaGetAninhado(Object objeto, String propriedade) throws Exception {
		return PropertyUtils.getNestedProperty(objeto, propriedade);
	}
}
