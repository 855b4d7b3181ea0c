package br.org.garraro.fwe.web.filtro.base;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

/**
 * Filtro base: init e destroy vazios, a subclasse escreve apenas o doFilter.
 */
public abstract class BaseServletFilterAb implements Filter {

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }
}
