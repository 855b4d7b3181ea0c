package br.org.garraro.fwe.exemplo;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

/**
 * Classe remota do DWR (dwr.xml) que o fatherSelect da página chama: as cidades de um estado.
 */
public class CidadeDWR {

    public List<LabelValueBean> listar(String estado) {
        List<LabelValueBean> cidades = new ArrayList<LabelValueBean>();
        if ("SP".equals(estado)) {
            cidades.add(new LabelValueBean("São Paulo", "sao-paulo"));
            cidades.add(new LabelValueBean("Campinas", "campinas"));
        } else if ("MG".equals(estado)) {
            cidades.add(new LabelValueBean("Belo Horizonte", "belo-horizonte"));
            cidades.add(new LabelValueBean("Uberlândia", "uberlandia"));
        }
        return cidades;
    }
}
