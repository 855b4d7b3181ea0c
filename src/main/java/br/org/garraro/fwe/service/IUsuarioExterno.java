package br.org.garraro.fwe.service;

import java.util.Collection;

/**
 * Usuario logado, guardado na sessao em USUARIO_LOGADO; a aplicacao implementa esta interface.
 */
public interface IUsuarioExterno {

    /**
     * @return os nomes curtos das funcionalidades que o usuario pode usar
     */
    Collection<String> getPermissoes();
}
