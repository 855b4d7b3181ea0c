/*
 * Validacoes dos campos com mascara (RecursosFlemBase) e o contador do textarea
 * (TextareaLimiteTag). Um valor impossivel e avisado e o campo e limpo; um campo vazio e aceito.
 */

// As partes numericas do valor separadas pelo separador, ou null quando nao sao quantidade numeros.
function partesDoCampo(campo, separador, quantidade) {
	var partes = campo.value.split(separador);
	if (partes.length != quantidade) {
		return null;
	}
	for (var i = 0; i < quantidade; i++) {
		if (!/^\d+$/.test(partes[i])) {
			return null;
		}
		partes[i] = parseInt(partes[i], 10);
	}
	return partes;
}

function dataExiste(dia, mes, ano) {
	var data = new Date(2000, 0, 1);
	data.setFullYear(ano, mes - 1, dia);
	return data.getFullYear() == ano && data.getMonth() == mes - 1 && data.getDate() == dia;
}

function recusarCampo(campo, mensagem) {
	alert(mensagem + ": " + campo.value);
	campo.value = "";
	return false;
}

// dd/mm/aaaa
function ValidarDATA(campo, separador) {
	var p = partesDoCampo(campo, separador, 3);
	return campo.value == "" || (p != null && dataExiste(p[0], p[1], p[2])) || recusarCampo(campo, "Data inv\u00e1lida");
}

// mm/aaaa
function ValidarDATACURTA(campo, separador) {
	var p = partesDoCampo(campo, separador, 2);
	return campo.value == "" || (p != null && dataExiste(1, p[0], p[1])) || recusarCampo(campo, "M\u00eas inv\u00e1lido");
}

// HH:mm
function ValidarHORA(campo, separador) {
	var p = partesDoCampo(campo, separador, 2);
	return campo.value == "" || (p != null && p[0] < 24 && p[1] < 60) || recusarCampo(campo, "Hora inv\u00e1lida");
}

// Corta o texto no limite e escreve no contador quantos caracteres ainda cabem.
function limitarTamanhoTexto(campo, limite, contador) {
	if (campo.value.length > limite) {
		campo.value = campo.value.substring(0, limite);
	}
	contador.value = limite - campo.value.length;
}
