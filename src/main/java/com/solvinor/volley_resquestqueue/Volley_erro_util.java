/*
 * Turns Volley errors into short user-facing messages and, for HTTP 401, starts a token refresh
 * through Volley_util. getMessage checks the error type in a fixed order and passes server-side
 * failures to handleServerError, which reads the status code and JSON body. Both dealerror
 * overloads show the message as a Toast. The token-based overload first recovers the user's
 * credentials from the local person table through getUsernameByToken and getPasswordByToken. Those
 * lookups use a database helper built on Volley_util.context.
 */
package com.solvinor.volley_resquestqueue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solvinor.util.Databasehelper_util;
import com.solvinor.util.Des;

import org.json.JSONObject;

public class Volley_erro_util {
    public static String getMessage(Object error) {
        // TimeoutError is tested first. An error matching none of the three groups, including
        // null, gets the generic retry message.
        if (error instanceof TimeoutError)
        {
            return "超时链接";
        }
        else if (isServerProblem(error)) {
            return handleServerError(error);
        }
        else if (isNetworkProblem(error)) {
            return "无网络连接~！";
        }
        return "网络异常,请稍后再试~！";
    }


    private static boolean isNetworkProblem(Object error)
    {
        // In Volley, NoConnectionError is a subclass of NetworkError, so the second check matches
        // nothing the first does not already match.
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }


    private static boolean isServerProblem(Object error)
    {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }


    private static String handleServerError(Object err) {
        // The cast holds because getMessage only calls this after isServerProblem has matched a
        // VolleyError subclass.
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        String message="";
        if (response != null) {

            switch (response.statusCode)
            {
                // For 404, 422 and 401 the body is parsed as JSON and its error field is returned;
                // a 401 body of {"error":"invalid_client"} yields invalid_client. The break inside
                // the if leaves the switch, so token_error is reached only when parsing or
                // getString throws.
                case 404:
                case 422:
                case 401:
                    try {
                        // The body bytes are decoded with the platform default charset.
                        JSONObject result = new JSONObject(new String(response.data));
                        if (result != null) {
                            message = result.getString("error");
                            break;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    message="token_error";
                    break;

                // Any other status, such as 500, gets the fixed prompt asking whether the account
                // and password are correct.
                default:
                    message="账号密码是否正确";
                    break;

            }

        }
        else
        {
            message= "网络异常,请稍后再试~！";

        }

        return message;
    }



    public static void dealerror(VolleyError error,String username,String password,Context context)//账号密码
    {
        String error_message=Volley_erro_util.getMessage(error);
        Toast.makeText(context,error_message,Toast.LENGTH_SHORT).show();
        // The Toast is shown for every error, but only a 401 also triggers a new token request.
        if(error.networkResponse!=null&&error.networkResponse.statusCode==401)
        {
            System.out.println("token 无效，重新申请中   !");
            Volley_util.getorrefresh_token(username,password,context);
        }
        else
        {
            System.out.println("其他网络问题"+error.getMessage());
        }


    }



    public static void dealerror(VolleyError error,String token,Context context)//token
    {
        String username="";

        String password="";
        // If no row holds this token, both lookups return empty strings, and a 401 still sends a
        // refresh with those empty credentials.
        username=getUsernameByToken(token);
        password=getPasswordByToken(token);
        String error_message=Volley_erro_util.getMessage(error);
        error_message=Volley_erro_util.getMessage(error);
        Toast.makeText(context,error_message,Toast.LENGTH_SHORT).show();
        if(error.networkResponse!=null&&error.networkResponse.statusCode==401)
        {
            System.out.println("token 无效，重新申请中   !");
            Volley_util.getorrefresh_token(username,password,context);
        }
        else
        {
            System.out.println("其他网络问题"+error.getMessage());
        }

    }





    private static String getPasswordByToken( String Token)
    {
        Databasehelper_util databasehelp_util=null;

        // Depends on Volley_util.context, which onCreate sets and each getorrefresh_token call
        // overwrites.
        databasehelp_util=Databasehelper_util.get_initdabasehelper(Volley_util.context);//初始化 数据库

        SQLiteDatabase db=databasehelp_util.getWritableDatabase();//通过 get.writable 能获得到 可以操作的数据库
        String password="";
        Cursor cursor = db.query("person", new String[] { "username", "password"},
                "access_token=?", new String[] {Token }, null, null, null);
        if (cursor.moveToFirst())
        {
        try
        {
            // A decryption failure is only printed, and the empty default is returned.
            password=Des.decrypt(cursor.getString(cursor.getColumnIndex("password")),"abcd1234");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        }
        cursor.close();


        return password;

    }


    private  static String getUsernameByToken(String Token)
    {
        Databasehelper_util databasehelp_util=null;

        databasehelp_util=Databasehelper_util.get_initdabasehelper(Volley_util.context);//初始化 数据库

        SQLiteDatabase db=databasehelp_util.getWritableDatabase();//通过 get.writable 能获得到 可以操作的数据库
        String username="";
        Cursor cursor = db.query("person", new String[] { "username", "password"},
                "access_token=?", new String[] {Token }, null, null, null);
        if (cursor.moveToFirst())
        {
        username=cursor.getString(cursor.getColumnIndex("username"));
        try
        {
            // The stored username is decrypted in place. If decryption throws, the still-encrypted
            // stored value is returned instead.
            username=Des.decrypt(username,"abcd1234");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("getUsernameByToken 方法 加密出错");
        }
        }
        cursor.close();


        return username;

    }



}
