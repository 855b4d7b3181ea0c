/*
 * Builds a fixed two-series data set and has GeradorGrafico render it as an image, which is
 * written to the response as PNG. The tipo request parameter picks the generator method: "linha"
 * gives the line chart and "empilhado" the complementary bar chart. Any other value, or no tipo at
 * all, gives the vertical bar chart.
 */
package br.org.garraro.fwe.exemplo;

import br.org.garraro.fwe.web.tag.jfreechart.GeradorGrafico;
import br.org.garraro.fwe.web.tag.jfreechart.dto.DadosGrafico;
import br.org.garraro.fwe.web.tag.jfreechart.dto.ValoresGrafico;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Escreve um gráfico do GeradorGrafico como PNG: ?tipo=empilhado, ?tipo=linha ou, sem tipo, barras.
 */
public class GraficoServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        DadosGrafico dados = new DadosGrafico();
        dados.setTituloGrafico("Vendas por ano");
        dados.setLargura(400);
        dados.setAltura(260);
        ArrayList<ValoresGrafico> valores = new ArrayList<ValoresGrafico>();
        String[] anos = {"2024", "2025", "2026"};
        for (int i = 0; i < anos.length; i++) {
            // Over the three years, Norte gives 10, 15, 20 and Sul gives 20, 17, 14. Only Norte's
            // first value carries a colour (green); every other value passes null.
            valores.add(valor("Norte", anos[i], 10 + 5 * i, i == 0 ? new Color(0, 150, 0) : null));
            valores.add(valor("Sul", anos[i], 20 - 3 * i, null));
        }
        dados.setValores(valores);

        GeradorGrafico gerador = new GeradorGrafico();
        BufferedImage imagem;
        try {
            String tipo = request.getParameter("tipo");
            imagem = "linha".equals(tipo) ? gerador.gerarGraficoLinha(dados)
                    : "empilhado".equals(tipo) ? gerador.gerarGraficoBarraComplementar(dados) : gerador.gerarGraficoBarraVertical(dados);
        } catch (Exception e) {
            // The generator methods can throw checked exceptions, so they are wrapped to fit the
            // IOException that doGet declares.
            throw new IOException(e);
        }
        // The content type is set before any image bytes reach the output stream.
        response.setContentType("image/png");
        ImageIO.write(imagem, "png", response.getOutputStream());
    }

    private static ValoresGrafico valor(String serie, String categoria, Number valor, Color cor) {
        ValoresGrafico v = new ValoresGrafico();
        v.setSerie(serie);
        v.setCategoria(categoria);
        v.setValor(valor);
        v.setCor(cor);
        return v;
    }
}
