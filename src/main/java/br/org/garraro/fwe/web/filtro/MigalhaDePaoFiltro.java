/*
 * Stores the request parameter caminhoPercorrido as a session attribute, then always continues the
 * filter chain.
 */
package br.org.garraro.fwe.web.filtro;

import br.org.garraro.fwe.web.filtro.base.BaseServletFilterAb;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class MigalhaDePaoFiltro extends BaseServletFilterAb {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        HttpServletRequest req = (HttpServletRequest) request;

        String caminho = request.getParameter("caminhoPercorrido");

        // A missing or empty parameter keeps whatever path an earlier request stored in the
        // session.
        if (caminho != null && !caminho.isEmpty()) {
                req.getSession().setAttribute("tag__migalha_de_pao__caminho_percorrido", caminho);
        }

        chain.doFilter(request, response);
    }
}
