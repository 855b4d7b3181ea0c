/*
 * Checks that the chart generator paints a row in its own colour, and that the pie tag writes an
 * image tag and an image map. Each of the three generator methods gets a fresh copy of the same
 * four-row data set from dados(). verificaVerde then counts strongly green pixels in the returned
 * 320x240 image. Clearing the single green row's colour must leave too few green pixels. The pie
 * test runs the tag inside a Pagina whose request holds the data. It then inspects the HTML and
 * the temp file the HTML names.
 */
package br.org.garraro.fwe.web.tag.jfreechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.org.garraro.fwe.web.Pagina;
import br.org.garraro.fwe.web.tag.jfreechart.dto.DadosGrafico;
import br.org.garraro.fwe.web.tag.jfreechart.dto.ValoresGrafico;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class GraficoTest {

    /**
     * The components (0, 230, 0) fall inside verificaVerde's band of green above 150 with red and
     * blue below 90.
     */
    private static final Color VERDE = new Color(0, 230, 0);

    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own generator.
     */
    private final GeradorGrafico gerador = new GeradorGrafico();

    /**
     * A null colour leaves the row without a colour of its own.
     */
    private static ValoresGrafico valor(String serie, String categoria, Number valor, Color cor) {
        ValoresGrafico v = new ValoresGrafico();
        v.setSerie(serie);
        v.setCategoria(categoria);
        v.setValor(valor);
        v.setCor(cor);
        return v;
    }

    /** Vendas de duas series: "Sul" em azul; so a terceira linha, das tres de "Norte", o pinta de verde. */
    private static DadosGrafico dados() {
        DadosGrafico dados = new DadosGrafico();
        dados.setTituloGrafico("Vendas");
        // These sizes must match the 320x240 that verificaVerde asserts.
        dados.setLargura(320);
        dados.setAltura(240);
        ArrayList<ValoresGrafico> valores = new ArrayList<ValoresGrafico>();
        valores.add(valor("Norte", "2024", 5, null));
        valores.add(valor("Sul", "2024", 20, Color.BLUE));
        // This row sits at index 2, which the first test later sets to null.
        valores.add(valor("Norte", "2025", 10, VERDE));
        valores.add(valor("Norte", "2026", 15, null));
        dados.setValores(valores);
        return dados;
    }

    /**
     * With esperado true, more than 20 pixels must fall in the green band. With false, 20 or fewer
     * must.
     */
    private static void verificaVerde(BufferedImage imagem, boolean esperado) {
        assertEquals(320, imagem.getWidth());
        assertEquals(240, imagem.getHeight());
        int verdes = 0;
        for (int x = 0; x < imagem.getWidth(); x++) {
            for (int y = 0; y < imagem.getHeight(); y++) {
                // getRGB returns a packed ARGB int, and the Color(int) constructor drops the alpha
                // byte.
                Color c = new Color(imagem.getRGB(x, y));
                if (c.getGreen() > 150 && c.getRed() < 90 && c.getBlue() < 90) {
                    verdes++;
                }
            }
        }
        // Only the count crossing 20 matters, so a few pixels in the band do not count as green
        // drawn.
        assertEquals(esperado, verdes > 20);
    }

    @Test
    public void geraOsTresGraficosComACorDaLinha() throws Exception {
        verificaVerde(gerador.gerarGraficoBarraVertical(dados()), true);
        verificaVerde(gerador.gerarGraficoBarraComplementar(dados()), true);
        DadosGrafico linha = dados();
        linha.setFormatoEixoY(DadosGrafico.PERCENTUAL);
        verificaVerde(gerador.gerarGraficoLinha(linha), true);

        DadosGrafico semCor = dados();
        ((ArrayList<ValoresGrafico>) semCor.getValores()).get(2).setCor(null);
        verificaVerde(gerador.gerarGraficoBarraVertical(semCor), false);
    }

    @Test
    public void pizzaSalvaAImagemEEscreveOMapa() throws Exception {
        Pagina pagina = new Pagina();
        Map<String, Double> vendas = new LinkedHashMap<String, Double>();
        vendas.put("Norte", 10.0);
        vendas.put("Sul", 30.0);
        // The tag finds its data through the attribute name later passed to setDados.
        pagina.request.setAttribute("vendas", vendas);
        GraficoPizza pizza = new GraficoPizza();
        pizza.setDados("vendas");
        pizza.setTitulo("Vendas");
        String html = pagina.executa(pizza);

        // The \1 back-reference forces usemap to name the same generated file as the src. A width
        // of 500 and height of 300 are expected although the test sets no size.
        Matcher img = Pattern.compile("<img src=/app/servlet/DisplayChart\\?filename=(jfreechart-\\w+\\.png) width=500 height=300 border=0 usemap=\"#\\1\" >").matcher(html);
        assertTrue(html, img.find());
        String arquivo = img.group(1);
        // The image is expected under java.io.tmpdir, under the very name the HTML references.
        assertTrue(new File(System.getProperty("java.io.tmpdir"), arquivo).isFile());
        assertTrue(html, html.contains("<map id=\"" + arquivo + "\" name=\"" + arquivo + "\">"));
        assertTrue(html, html.contains("href=\"chart.jsp?section=Sul&amp;pieIndex=0\""));
        // "Norte" is 10 of a total of 40, so the tooltip shows 25%.
        assertTrue(html, html.contains("onMouseOver=\"return overlib('Norte: (10, 25%)');\" onMouseOut=\"return nd();\""));
    }
}
