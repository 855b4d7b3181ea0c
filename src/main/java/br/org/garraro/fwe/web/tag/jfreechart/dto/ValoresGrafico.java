package br.org.garraro.fwe.web.tag.jfreechart.dto;

import java.awt.Color;

/**
 * One value of a chart: the series, the category, the value and an optional colour (null when not
 * given).
 */
public class ValoresGrafico {
	
	private String serie;
	private String categoria;
	private Number valor;
	private Color cor;
	
	public String getSerie() {		return serie;		}
	public void setSerie(String serie) {		this.serie = serie;		}
	public String getCategoria() {		return categoria;		}
	public void setCategoria(String categoria) {		this.categoria = categoria;		}
	public Number getValor() {		return valor;		}
	public void setValor(Number valor) {		this.valor = valor;		}
	public Color getCor() {		return cor;		}
	public void setCor(Color cor) {		this.cor = cor;		}
	
}
