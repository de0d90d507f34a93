package com.garvora.app.activity;

//秒杀下单：与购物车结算同一个确认订单页（cartIds、ifcart）
public class GB_CheckOutActivity extends C1_CheckOutActivity {
}
