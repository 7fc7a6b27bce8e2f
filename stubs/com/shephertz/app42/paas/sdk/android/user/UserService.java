// Stand-in for the Shephertz App42 PaaS SDK (not available here): users kept in memory; synchronous calls throw App42Exception.
package com.shephertz.app42.paas.sdk.android.user;

import com.shephertz.app42.paas.sdk.android.App42Exception;
import com.shephertz.app42.paas.sdk.android.App42Response;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserService {

    private static final Map<String, User> usuarios = new LinkedHashMap<>();

    public static void reset() {
        usuarios.clear();
    }

    public User createUser(String nombre, String password, String email) {
        if (usuarios.containsKey(nombre))
            throw new App42Exception("The request parameters are invalid. Username '" + nombre + "' already exists.", 400, 2001);
        for (User u : usuarios.values())
            if (u.email.equals(email))
                throw new App42Exception("The request parameters are invalid. User with emailId '" + email + "' already exists.", 400, 2005);
        User u = new User(nombre, password, email);
        usuarios.put(nombre, u);
        return u;
    }

    public User getUserByEmailId(String email) {
        for (User u : usuarios.values())
            if (u.email.equals(email))
                return u;
        throw new App42Exception("The number of users with emailId '" + email + "' is 0.", 404, 2000);
    }

    public App42Response getAllUsersCount() {
        return new App42Response(usuarios.size());
    }
}
