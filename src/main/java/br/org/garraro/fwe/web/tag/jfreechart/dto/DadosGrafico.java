/*
 * Holds the settings and data series for one chart as a plain bean: titles for the chart and both
 * axes, display switches, size, a Y-axis format code and a collection of ValoresGrafico entries.
 * Legend and tooltips start on, URLs start off, and width and height start at 0 until set.
 */
package br.org.garraro.fwe.web.tag.jfreechart.dto;

import java.util.Collection;

public class DadosGrafico {
	
	/**
	 * Value 1 for the Y-axis format code; formatoEixoY has no default of its own, so a bean where
	 * it was never set holds 0, not this constant.
	 */
	public static final int PERCENTUAL = 1;
	private String tituloGrafico;
	private String tituloEixoX;
	private String tituloEixoY;
	private boolean exibirLegenda = true;
	private boolean exibirTooltip = true;
	private boolean exibirUrls = false;
	private int largura = 0;
	private int altura = 0;
	/**
	 * Accepts any int with no check here; it starts at 0 and equals PERCENTUAL only once set to 1.
	 */
	private int formatoEixoY;
	private Collection<ValoresGrafico> valores;
	
	public String getTituloEixoX() {		return tituloEixoX;		}
	public void setTituloEixoX(String tituloEixoX) {		this.tituloEixoX = tituloEixoX;	}
	public String getTituloEixoY() {		return tituloEixoY;		}
	public void setTituloEixoY(String tituloEixoY) {		this.tituloEixoY = tituloEixoY;	}
	public String getTituloGrafico() {		return tituloGrafico;		}
	public void setTituloGrafico(String tituloGrafico) {		this.tituloGrafico = tituloGrafico;		}
	/**
	 * Returns the stored collection reference itself, or null when no values were set.
	 */
	public Collection<ValoresGrafico> getValores() {		return valores;		}
	public void setValores(Collection<ValoresGrafico> valores) {		this.valores = valores;		}
	public boolean isExibirLegenda() {		return exibirLegenda;	}
	public void setExibirLegenda(boolean exibirLegenda) {		this.exibirLegenda = exibirLegenda;		}
	public boolean isExibirTooltip() {		return exibirTooltip;		}
	public void setExibirTooltip(boolean exibirTooltip) {		this.exibirTooltip = exibirTooltip;		}
	/**
	 * @return the exibirUrls
	 */
	public boolean isExibirUrls() {
		return exibirUrls;
	}
	/**
	 * @param exibirUrls the exibirUrls to set
	 */
	public void setExibirUrls(boolean exibirUrls) {
		this.exibirUrls = exibirUrls;
	}
	/**
	 * @return the altura
	 */
	public int getAltura() {
		return altura;
	}
	/**
	 * @param altura the altura to set
	 */
	public void setAltura(int altura) {
		this.altura = altura;
	}
	/**
	 * @return the largura
	 */
	public int getLargura() {
		return largura;
	}
	/**
	 * @param largura the largura to set
	 */
	public void setLargura(int largura) {
		this.largura = largura;
	}
	/**
	 * @return the formatoEixoY
	 */
	public int getFormatoEixoY() {
		return formatoEixoY;
	}
	/**
	 * @param formatoEixoY the formatoEixoY to set
	 */
	public void setFormatoEixoY(int formatoEixoY) {
		this.formatoEixoY = formatoEixoY;
	}
	
}
