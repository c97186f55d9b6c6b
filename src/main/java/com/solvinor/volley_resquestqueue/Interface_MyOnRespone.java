package com.solvinor.volley_resquestqueue;

import org.json.JSONObject;

interface Interface_MyOnRespone//定义 Interface_MyOnRespone接口,其中包含MyOnRespone方法
{
    void MyOnRespone(JSONObject response);//回调函数  里面不用写权限修饰符
}
