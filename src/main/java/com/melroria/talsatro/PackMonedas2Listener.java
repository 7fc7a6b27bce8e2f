/*
 * Click handler for the second coin pack. It writes the SKU at index 1 of skuList into the
 * one-element product array shared with its creator, so whoever holds that array sees the choice.
 * It then records an interest metric and an analytics event, highlights pack 2's layout while
 * clearing the other two, and puts the matching price on the buy button.
 */
package com.melroria.talsatro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import firebase.FirebaseAnalyticsController;

import java.util.ArrayList;

class PackMonedas2Listener implements View.OnClickListener {
	final MenuPrincipal principal;
	// One-element holder for the SKU currently selected
	final String[] product;
	final ArrayList<String> skuList;
	final LinearLayout ll_num_monedas_pack1;
	final LinearLayout ll_num_monedas_pack2;
	final LinearLayout ll_num_monedas_pack3;
	final ArrayList<String> skuListValuePrice;
	final Button btComprar;

	PackMonedas2Listener(MenuPrincipal principal, String[] product, ArrayList<String> skuList, LinearLayout ll_num_monedas_pack1,
			LinearLayout ll_num_monedas_pack2, LinearLayout ll_num_monedas_pack3, ArrayList<String> skuListValuePrice, Button btComprar) {
		this.principal = principal;
		this.product = product;
		this.skuList = skuList;
		this.ll_num_monedas_pack1 = ll_num_monedas_pack1;
		this.ll_num_monedas_pack2 = ll_num_monedas_pack2;
		this.ll_num_monedas_pack3 = ll_num_monedas_pack3;
		this.skuListValuePrice = skuListValuePrice;
		this.btComprar = btComprar;
	}

	@Override
	public void onClick(View view) {
		principal.sonidos.playButton();
		// skuList must hold at least two entries, or get(1) throws IndexOutOfBoundsException.
		product[0] = skuList.get(1);

		// The metric name is "interes_en_" followed by the chosen SKU, tied to the player's user
		// id.
		principal.controller.actualizarMetricasJugador(principal.jugador.getUserId(),"interes_en_"+product[0]);

		FirebaseAnalyticsController.getInstance(principal.getApplicationContext()).newActivity("JUGADOR_PULSA_PACK_2","JUGADOR_PULSA_PACK_2");

		// Resource 0 removes the background, so only one pack looks selected at a time.
		ll_num_monedas_pack1.setBackgroundResource(0);
		ll_num_monedas_pack2.setBackgroundResource(R.drawable.fondo_boton_seleccion);
		ll_num_monedas_pack3.setBackgroundResource(0);

		// When the price list is empty, the button text is left unchanged.
		if(skuListValuePrice.size()>0){
			btComprar.setText(skuListValuePrice.get(1));
		}
	}
}
