/*
 * Stand-in for calendar.js of the DHTML Calendar, which no package registry serves. It holds only
 * showCalendar(id, format), the call on the date icon of the fwe:data tag: a small month picker
 * that writes the picked day into the field as %d/%m/%Y or %m/%Y.
 */
function showCalendar(id, formato) {
	var campo = document.getElementById(id);
	var anterior = document.getElementById("calendario_stub");
	if (anterior) {
		anterior.parentNode.removeChild(anterior);
	}
	var hoje = new Date();
	var mes = hoje.getMonth(), ano = hoje.getFullYear();
	var div = document.createElement("div");
	div.id = "calendario_stub";
	campo.parentNode.appendChild(div);

	function doisDigitos(n) {
		return (n < 10 ? "0" : "") + n;
	}

	function desenha() {
		var primeiro = new Date(ano, mes, 1).getDay(), dias = new Date(ano, mes + 1, 0).getDate();
		var html = "<table><tr><th><a href='#' data-mes='-1'>&lt;</a></th><th colspan='5'>" + doisDigitos(mes + 1) + "/" + ano
			+ "</th><th><a href='#' data-mes='1'>&gt;</a></th></tr><tr><th>D</th><th>S</th><th>T</th><th>Q</th><th>Q</th><th>S</th><th>S</th></tr><tr>";
		for (var i = 0; i < primeiro; i++) {
			html += "<td></td>";
		}
		for (var dia = 1; dia <= dias; dia++) {
			html += "<td><a href='#' data-dia='" + dia + "'>" + dia + "</a></td>";
			if ((primeiro + dia) % 7 == 0) {
				html += "</tr><tr>";
			}
		}
		div.innerHTML = html + "</tr></table>";
	}

	div.onclick = function (evento) {
		var alvo = evento.target;
		if (alvo.getAttribute("data-mes")) {
			var data = new Date(ano, mes + parseInt(alvo.getAttribute("data-mes"), 10), 1);
			mes = data.getMonth();
			ano = data.getFullYear();
			desenha();
		} else if (alvo.getAttribute("data-dia")) {
			campo.value = formato.replace("%d", doisDigitos(parseInt(alvo.getAttribute("data-dia"), 10)))
				.replace("%m", doisDigitos(mes + 1)).replace("%Y", ano);
			div.parentNode.removeChild(div);
			campo.dispatchEvent(new Event("change"));
		}
		return false;
	};
	desenha();
	return false;
}
