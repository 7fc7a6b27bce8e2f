/*
 * Serves as the launch and sign-in screen: it sets up the Firebase, Facebook and Google sign-in
 * clients, shows a loading screen for five seconds, and asks a remote version endpoint whether to
 * continue before it listens for Firebase auth changes. Each successful sign-in (anonymous,
 * Facebook or Google) reaches onAuthStateChanged, where the authFlag guard lets only the first
 * signed-in event proceed. A returning user with a stored uid goes straight to MenuPrincipal.
 * Otherwise FirebaseLoginController looks the user up and, through onExisteUsuario and
 * onGetCiudades, either opens the menu or shows a name-and-city dialog that creates the user
 * record. Fields such as emailJugador, fotoJugador, bFacebookData and anonimo carry sign-in data
 * forward into that dialog, while the offline buttons skip auth and save isOnline as false.
 */
package com.melroria.talsatro;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import es.dmoral.toasty.Toasty;

import firebase.FirebaseLoginController;
import firebase.FirebaseLoginListener;
import firebase.modelos.Ciudad;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Cargando;
import utils.DatabaseController;
import utils.Funciones;
import utils.ParametrosJugador;
import utils.TipoMensaje;
import utils.Vars;

/**
 * Implements the Facebook login callback, the Graph me-request callback, the Google client's
 * connection-failure listener, the Firebase auth listener and the controller's
 * FirebaseLoginListener, so all of these results arrive on this one activity instance and share
 * its fields.
 */
public class CuatrolaandroideActivity extends AppCompatActivity
        implements FacebookCallback<LoginResult>, GraphRequest.GraphJSONObjectCallback, GoogleApiClient.OnConnectionFailedListener,
        FirebaseAuth.AuthStateListener, FirebaseLoginListener {

    //Variables
    private boolean isOnline = true;
    /**
     * Request code for the Google sign-in intent; onActivityResult matches on it to tell Google
     * results apart from those at the Facebook SDK's callback offset.
     */
    private final static int RC_SIGN_IN = 1001;
    /**
     * Set on the first signed-in auth event and never cleared here, so later listener events and
     * the explicit onAuthStateChanged calls made after sign-in do nothing more for the rest of
     * this activity's life.
     */
    private Boolean authFlag = false;
    /**
     * Profile photo URL from the Google account or the Facebook picture URL; it stays empty when
     * Google reports no photo, and it is passed into the new-user record.
     */
    private String fotoJugador = "";
    /**
     * Email captured at sign-in, used both for the lookup in buscarUsuario and for the new-user
     * record; it stays empty for anonymous sign-in.
     */
    private String emailJugador = "";
    /**
     * True once the anonymous option is confirmed, which forces onAuthStateChanged down the lookup
     * path even when a uid is already stored.
     */
    private boolean anonimo = false;

    //UI
    private RelativeLayout container;
    /**
     * The loading screen and the sign-in screen are swapped by switchscreen after a fixed delay.
     */
    private RelativeLayout screenLoading;
    private RelativeLayout screenInicioSesion;
    private ImageView ivCargandoTalsatro;
    private ImageView ivTalsatro;
    private ImageButton ibLogin;
    private ImageButton ibOffline;
    private ImageButton ibFacebook;
    private ImageButton ibGoogle;
    /**
     * Quick-game button, loaded and made visible only on the very first launch.
     */
    private ImageButton ibPartidaRapida;

    //Firebase
    private LoginManager mLoginManager;
    /**
     * Receives Facebook login results forwarded from onActivityResult and hands them to this
     * activity's FacebookCallback methods.
     */
    private CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    private FirebaseAuth mAuth;
    /**
     * Used only to write the new user's record when the data dialog is confirmed.
     */
    private DatabaseController mDatabase;

    //Datos Facebook
    private AccessToken accessToken;
    /**
     * Parsed Facebook profile, null unless a Graph response was parsed. The data dialog reads
     * first_name and idFacebook from it and falls back to empty strings when it is null.
     */
    private Bundle bFacebookData;

    //Cargando
    private Cargando cargando;

    //Firebase Login Controller
    private FirebaseLoginController controller;


    /**
     * ****************************************************************************************
     * Override Methods
     * ****************************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and every client is built before the version check and switchscreen run
        // at the end, since their callbacks touch screenLoading, screenInicioSesion and mAuth.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Bindear vistas
        container = findViewById(R.id.container);
        screenLoading = findViewById(R.id.screenLoading);
        screenInicioSesion = findViewById(R.id.screenInicioSesion);
        ivCargandoTalsatro = findViewById(R.id.ivCargandoTalsatro);
        ivTalsatro = findViewById(R.id.ivTalsatro);
        ibLogin = findViewById(R.id.ibLogin);
        ibOffline = findViewById(R.id.ibOffline);
        ibFacebook = findViewById(R.id.ibFacebook);
        ibGoogle = findViewById(R.id.ibGoogle);
        ibPartidaRapida = findViewById(R.id.ibPartidaRapida);
        findViewById(R.id.ibLogin).setOnClickListener(this::onClick);
        findViewById(R.id.ibOffline).setOnClickListener(this::onClick);
        findViewById(R.id.ibFacebook).setOnClickListener(this::onClick);
        findViewById(R.id.ibGoogle).setOnClickListener(this::onClick);
        findViewById(R.id.ibPartidaRapida).setOnClickListener(this::onClick);

        //Facebook Inicializar
        FacebookSdk.sdkInitialize(getApplicationContext());

        //Cargando
        cargando = new Cargando(this);

        //Inicializar Toasty
        Funciones.Toasty(this);

        //Controller Firebase Login
        controller = new FirebaseLoginController(this);

        //Cargar Fondo
        Glide.with(this).asDrawable().load(R.drawable.fondo_talsatro).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                // The background is set only when Glide delivers the drawable, so until then the
                // container shows whatever the layout defines.
                container.setBackground(resource);
            }
        });

        //Cargar Imagenes Logo
        Glide.with(this).asBitmap().load(R.drawable.cargando_talsatro).into(ivCargandoTalsatro);
        Glide.with(this).asBitmap().load(R.drawable.cargando_talsatro).into(ivTalsatro);
        Glide.with(this).asBitmap().load(R.drawable.conectaranonimo).into(ibLogin);
        Glide.with(this).asBitmap().load(R.drawable.sinconexion).into(ibOffline);
        Glide.with(this).asBitmap().load(R.drawable.conectarfacebook).into(ibFacebook);
        Glide.with(this).asBitmap().load(R.drawable.conectarcongoogle).into(ibGoogle);

        //Parameters
        ParametrosJugador.getInstance(this);

        // Inicializar FirebaseAuth
        mDatabase = new DatabaseController();
        // On a fresh create the field is still null, so the shared FirebaseAuth instance is
        // fetched here.
        if (mAuth == null) {
            mAuth = FirebaseAuth.getInstance();
        }
        mLoginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();
        // Registering this activity as the callback means onSuccess, onCancel and onError get the
        // Facebook result once callbackManager is fed from onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, this);

        // Configurar Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage uses this activity as both lifecycle owner and failure listener, so the
        // client's connection follows the activity and connection problems land in
        // onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        //Suscripcion jugador habitual
        int vecesAbierto = Funciones.getVecesAbierto(this);
        // Subscribes to the regular-player topic once the stored open count passes the remote
        // topic_jugador_habitual value. For example, with a threshold of 5 the launch that reads
        // count 5 does not subscribe, and the next one, reading 6, does. The check repeats on
        // every later launch.
        if (vecesAbierto > ParametrosJugador.getInstance(this).getLong("topic_jugador_habitual")) {
            FirebaseMessaging.getInstance().subscribeToTopic(Vars.JUGADOR_HABITUAL_TALSATRO);
        }
        // The incremented count is saved before the first-launch test below, which still uses the
        // value read earlier.
        Funciones.guardarVecesAbierto(this, vecesAbierto + 1);

        //welcome tuto
        if (vecesAbierto == 0) {
            // A count of 0 means the first launch. The quick-game button is shown, and
            // WelcomeActivity opens on top of this screen.
            Glide.with(this).asBitmap().load(R.drawable.jugar_partida_rapida).into(ibPartidaRapida);
            ibPartidaRapida.setVisibility(View.VISIBLE);
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        //Fin welcome tuto

        Funciones.guardarEjecucionUltimaVersion(this, Funciones.getVecesAbierto(this) + 1);
        // Handles extras from a launching notification. Each recognised message key replaces the
        // stored message of its type by deleting the old one and saving the new value, cast to
        // String. The two remove keys only delete, and keys that match nothing are ignored.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key != null && key.equals("notificacion_message_notificacion")) {
                    Funciones.eliminarNotificacion(this, TipoMensaje.NOTIFICACION);
                    Object value = getIntent().getExtras().get(key);
                    if (value != null) {
                        Funciones.guardarNotificacion(this, (String) value, TipoMensaje.NOTIFICACION);
                    }
                }
                if (key != null && key.equals("notificacion_message_amigo")) {
                    Funciones.eliminarNotificacion(this, TipoMensaje.AMIGO);
                    Object value = getIntent().getExtras().get(key);
                    if (value != null) {
                        Funciones.guardarNotificacion(this, (String) value, TipoMensaje.AMIGO);
                    }
                }
                if (key != null && key.equals("notificacion_message_monedas")) {
                    Funciones.eliminarNotificacion(this, TipoMensaje.MONEDAS);
                    Object value = getIntent().getExtras().get(key);
                    if (value != null) {
                        Funciones.guardarNotificacion(this, (String) value, TipoMensaje.MONEDAS);
                    }
                }
                if (key != null && key.equals("notificacion_message_oferta")) {
                    Funciones.eliminarNotificacion(this, TipoMensaje.OFERTA);
                    Object value = getIntent().getExtras().get(key);
                    if (value != null) {
                        Funciones.guardarNotificacion(this, (String) value, TipoMensaje.OFERTA);
                    }
                }
                // Unlike the other message types, the premio message is saved without first
                // deleting the stored one.
                if (key != null && key.equals("notificacion_message_premio")) {
                    Object value = getIntent().getExtras().get(key);
                    if (value != null) {
                        Funciones.guardarNotificacion(this, (String) value, TipoMensaje.PREMIO);
                    }
                }
                // Clears all five message types at once.
                if (key != null && key.equals("remove_notificaciones_tipo")) {
                    Funciones.eliminarNotificacion(this, TipoMensaje.PREMIO);
                    Funciones.eliminarNotificacion(this, TipoMensaje.AMIGO);
                    Funciones.eliminarNotificacion(this, TipoMensaje.NOTIFICACION);
                    Funciones.eliminarNotificacion(this, TipoMensaje.OFERTA);
                    Funciones.eliminarNotificacion(this, TipoMensaje.MONEDAS);
                }
                if (key != null && key.equals("remove_notificaciones_tipo_oferta")) {
                    Funciones.eliminarNotificacion(this, TipoMensaje.OFERTA);
                }
            }
        }
        // The auth listener is registered only from the version-check callbacks, so no sign-in
        // state is acted on until the version request answers or fails.
        validarVersionTalsatro();
        // Starts the five-second timer that swaps the loading screen for the sign-in screen.
        switchscreen();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches this activity from auth events while it is not visible.
        mAuth.removeAuthStateListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The loading overlay is hidden for every result. The code then routes by request code:
        // RC_SIGN_IN is handled as a Google sign-in, the Facebook SDK's request-code offset goes
        // to callbackManager, and any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        cargando.ocultarCargando();
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // On success the account's email and photo are kept for the new-user dialog, and its
            // ID token becomes a Firebase credential; requestIdToken in onCreate is what makes
            // that token available.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                emailJugador = acct.getEmail();
                fotoJugador = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
                AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
                mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInGoogle:onComplete:" + task.isSuccessful());
                            // Calls the auth handler directly instead of waiting for the listener;
                            // authFlag keeps the listener and this call from both proceeding.
                            onAuthStateChanged(mAuth);
                        } else {
                            Log.w(TAG, "signInGoogle", task.getException());
                            Toasty.error(CuatrolaandroideActivity.this, "Usuario incorrecto", Toast.LENGTH_SHORT, true).show();
                        }
                    }
                });
                // Google Sign In Success
            } else
                Toasty.error(this, "No esta conectado", Toast.LENGTH_SHORT, true).show();
            // Google Sign In Was Failed
        } else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Called by the auto-managed Google client when it cannot connect; it only logs and shows
        // a toast.
        Log.d(Vars.DEBUGSESIONES, "onConnectionFailed:" + connectionResult);
        Toasty.error(this, "No esta conectado", Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Nothing happens on cancel.
     */
    @Override
    public void onCancel() {
        //Cancel Callback for intent login
    }

    @Override
    public void onSuccess(LoginResult result) { //Return Facebook Data For Login
        // Starts a Graph me-request with the login token, asking for the listed profile fields,
        // and its answer arrives in onCompleted. The loading overlay stays up until the Firebase
        // sign-in there completes or the parse fails.
        cargando.mostrarCargando(getString(R.string.texto_espere_por_favor));

        accessToken = result.getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, this);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location, friends");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onError(FacebookException exception) {
        // Only logs the Facebook error.
        Log.d(Vars.DEBUGSESIONES, "onConnectionFailed:" + exception.toString());
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // Converts the Graph response to a Bundle. A null Bundle (no object, a missing id or any
        // JSON error) ends the attempt with an error toast.
        bFacebookData = getFacebookData(object);
        if (bFacebookData == null) {
            cargando.ocultarCargando();
            Toasty.error(this, "Login con Facebook incorrecto", Toast.LENGTH_SHORT, true).show();
        } else {
            // Keys absent from the Graph object come back as null from the Bundle, so emailJugador
            // can be null here when no email was shared.
            emailJugador = bFacebookData.getString("email");
            fotoJugador = bFacebookData.getString("profile_pic");
            // Uses the access token kept by onSuccess, so onSuccess must have run before this
            // callback.
            AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
            mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    cargando.ocultarCargando();
                    if (task.isSuccessful()) {
                        //Inicio de sesion con Facebook correcto
                        Log.d(TAG, "signInFacebook:onComplete:" + task.isSuccessful());
                        onAuthStateChanged(mAuth);
                    } else {
                        // If sign in fails, display a message to the user.
                        Log.w(TAG, "signInFacebook", task.getException());
                        // A user-collision error, recognised by the exception class name in its
                        // text, means the email already belongs to an account under another
                        // provider. The Google sign-in intent is started instead, and its result
                        // returns through onActivityResult.
                        if (task.getException().toString().contains("com.google.firebase.auth.FirebaseAuthUserCollisionException")) {
                            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                            startActivityForResult(signInIntent, RC_SIGN_IN);
                            // Google Sign In Intent
                        } else
                            Toasty.error(CuatrolaandroideActivity.this, "Usuario incorrecto", Toast.LENGTH_SHORT, true).show();
                    }
                }
            });
        }
    }

    /**
     * Acts only on the first event that has a signed-in user. A returning user with a stored uid
     * skips the database and opens the menu. Anonymous or unknown users are marked online, have
     * their uid stored and are looked up through the controller, which answers in onExisteUsuario.
     */
    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        //Se inicia el juego por estado de autenticacion con firebase
        SharedPreferences sharedPreferences = getSharedPreferences(Vars.PREFERENCIAS_JUGADOR,
                Context.MODE_PRIVATE);
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // An empty stored uid counts as no saved user.
        boolean existePreferencia = !sharedPreferences.getString(Vars.PREF_USER, "").isEmpty();
        if (currentUser != null && !authFlag) {
            authFlag = true;
            //Se indica el flag de auth para evitar desde nuestro lado doble estado
            //Usuario ya existe
            if (existePreferencia && !anonimo)
                //Evitamos llamar firebase
                iniciarMenuJuego(false);
            else {
                // This path always saves the session as online before the lookup.
                isOnline = true;
                guardarConeccion();
                //Usuario no existe en memoria
                //Guardamos preferencia de usuario conectado
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(Vars.PREF_USER, currentUser.getUid());
                editor.apply();
                //Usuario recien ingresado
                controller.buscarUsuario(currentUser.getUid(), emailJugador);
            }
        }
    }

    /**
     * Receives the city list for a new user and opens the data dialog with the current uid, or
     * with an empty uid when no user is signed in.
     */
    @Override
    public void onGetCiudades(List<Ciudad> ciudadList) {
        if (mAuth != null && mAuth.getCurrentUser() != null) {
            mostrarDialogoDatosJugador(mAuth.getCurrentUser().getUid(), ciudadList);
        } else {
            mostrarDialogoDatosJugador("", ciudadList);
        }
    }

    /**
     * Answer to buscarUsuario. A found user opens the menu, while a missing one triggers loading
     * the city names, which continues in onGetCiudades.
     */
    @Override
    public void onExisteUsuario(boolean existe) {
        if (existe) {
            //Esta en la base de datos
            //Fuente confiavlee iniciar
            iniciarMenuJuego(false);
        } else {
            //No esta en la base de datos
            //Se mostrara el log in
            controller.getCiudadesNombre(this);
        }
    }

    /**
     * ****************************************************************************************
     * Override Methods
     * ****************************************************************************************
     */

    public void onClick(View v) {
        // The overlay is shown first. The anonymous, offline and quick-game branches, and every
        // branch without a network, hide it again straight away, while the Facebook and Google
        // launches leave it for onActivityResult to hide.
        cargando.mostrarCargando(getString(R.string.texto_espere_por_favor));
        if (v.getId() == R.id.ibLogin) {
            cargando.ocultarCargando();
            if (Funciones.isNetworkAvailable(this)) {
                // With a network, anonymous sign-in waits behind a confirmation dialog; without
                // one, the player is sent to the menu in offline mode.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Con el modo anonimo no garantizamos que pueda mantener su progreso en futuras actualizaciones. Le aconsejamos iniciar sesi\u00f3n con Google o Facebook.\n" + "\u00BF" + "Desea continuar de todos modos? ")
                        .setCancelable(true)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                // Set before signing in so onAuthStateChanged runs the lookup
                                // instead of trusting a stored uid.
                                anonimo = true;
                                mAuth.signInAnonymously().addOnCompleteListener(CuatrolaandroideActivity.this, new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        if (task.isSuccessful()) {
                                            // Sign in
                                            Log.d(TAG, "signInAnonymously:onComplete:" + task.isSuccessful());
                                            onAuthStateChanged(mAuth);
                                        } else {
                                            // If sign in fails, display a message to the user.
                                            Log.w(TAG, "signInAnonymously", task.getException());
                                            Toasty.error(CuatrolaandroideActivity.this, "Usuario incorrecto", Toast.LENGTH_SHORT, true).show();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                cargando.ocultarCargando();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.setTitle(R.string.app_name);
                alert.show();
            } else {
                Toasty.error(this, "No hay conecci\u00F3n a internet", Toast.LENGTH_SHORT, true).show();
                cargando.ocultarCargando();
                // Offline mode is written to preferences under Vars.ONLINE before the menu starts.
                isOnline = false;
                guardarConeccion();
                iniciarMenuJuego(false);
            }
        } else if (v.getId() == R.id.ibOffline) {
            cargando.ocultarCargando();
            // Chosen offline play skips every auth step and never touches mAuth.
            isOnline = false;
            guardarConeccion();
            iniciarMenuJuego(false);
        } else if (v.getId() == R.id.ibFacebook) {
            if (Funciones.isNetworkAvailable(this)) {
                mLoginManager = LoginManager.getInstance();
                if (Funciones.isNetworkAvailable(this))
                    mLoginManager.logInWithReadPermissions(this, Collections.singletonList("email"));
                else {
                    cargando.ocultarCargando();
                    Toasty.error(this, "No hay conexi\u00F3n a internet", Toast.LENGTH_SHORT, true).show();
                }
            } else {
                cargando.ocultarCargando();
                Toasty.error(this, "No hay conexi\u00F3n a internet", Toast.LENGTH_SHORT, true).show();

            }
        } else if (v.getId() == R.id.ibGoogle) {
            if (Funciones.isNetworkAvailable(this)) {
                // The result comes back to onActivityResult under RC_SIGN_IN.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            } else {
                cargando.ocultarCargando();
                Toasty.error(this, "No hay conexi\u00F3n a internet", Toast.LENGTH_SHORT, true).show();
            }
        } else if (v.getId() == R.id.ibPartidaRapida) {
            // Starts a local game straight away with fixed extras and no sign-in; the button is
            // hidden so it does not show again on this screen.
            ibPartidaRapida.setVisibility(View.GONE);
            Intent intent = new Intent(this, GameActivity.class);
            intent.putExtra("MODO_JUEGO", 1);
            intent.putExtra("NOMBRE_JUGADOR", "Tu");
            intent.putExtra("idCiudad", "");
            intent.putExtra("online", false);
            intent.putExtra("PUNTOS", 5);
            intent.putExtra("OPCIONES_JUEGO_INDIVIDUAL", 5);
            intent.putExtra("MONEDAS", 0);
            intent.putExtra("PUNTOS_XP", 0);
            cargando.ocultarCargando();
            startActivity(intent);
        }
    }

    /**
     * Builds a Bundle from the Graph JSON. The id is required and yields idFacebook plus a 200 by
     * 200 picture URL, while the other keys are copied only when present. A missing id, a location
     * without a name or any other JSONException returns null. For example, an object with an id
     * but no email gives a Bundle without email, so later reads of that key return null.
     */
    private Bundle getFacebookData(JSONObject object) {
        if (object == null)
            return null;
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");
            try {
                URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=200");
                bundle.putString("profile_pic", profile_pic.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            bundle.putString("idFacebook", id);
            if (object.has("first_name"))
                bundle.putString("first_name", object.getString("first_name"));
            if (object.has("last_name"))
                bundle.putString("last_name", object.getString("last_name"));
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));
            if (object.has("gender"))
                bundle.putString("gender", object.getString("gender"));
            if (object.has("birthday"))
                bundle.putString("birthday", object.getString("birthday"));
            if (object.has("location"))
                bundle.putString("location", object.getJSONObject("location").getString("name"));
            if (object.has("user_friends")) {
                bundle.putString("user_friends", object.getString("user_friends"));
            }
            return bundle;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Hides the sign-in screen now. 5000 ms later, in a Runnable posted on screenLoading so it
     * runs on the UI thread, it hides the loading screen and shows the sign-in screen.
     */
    public void switchscreen() {
        screenInicioSesion.setVisibility(View.GONE);
        screenLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                screenLoading.setVisibility(View.GONE);
                screenInicioSesion.setVisibility(View.VISIBLE);
            }
        }, 5000);
    }

    /**
     * Sends an uncached GET for the update info; the response and error listeners below decide
     * whether the auth listener is registered.
     */
    private void validarVersionTalsatro() {
        JsonObjectRequest request =
                new JsonObjectRequest(
                        Request.Method.GET,
                        "http://talsatro.example/hayUpdate.php",
                        new JSONObject(),
                        successGetVersion(),
                        errorGetVersion());
        request.setShouldCache(false);
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Does nothing if the activity is finishing. A versionCode above 34 shows a non-cancelable
     * dialog whose two buttons both finish this activity, the first after opening the store page.
     * A value of 34 or below, or a reply without an integer versionCode, registers the auth
     * listener so sign-in can go on. For example, 35 shows the dialog and 34 continues.
     */
    private Response.Listener<JSONObject> successGetVersion() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isFinishing()) {
                    try {
                        if (response.getInt("versionCode") > 34) {
                            final AlertDialog.Builder b = new AlertDialog.Builder(CuatrolaandroideActivity.this);
                            b.setCancelable(false);
                            b.setTitle(R.string.texto_actualizacion_disponible);
                            b.setMessage(R.string.texto_actualiza_app);
                            b.setPositiveButton(R.string.texto_boton_actualizar, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=talsatro.tute.brisca"));
                                    startActivity(intent);
                                    dialog.cancel();
                                    finish();
                                }
                            });
                            b.setNegativeButton(R.string.texto_boton_actualizar_despues, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                    finish();
                                }
                            });
                            b.show();
                        } else
                            if (mAuth != null) {
                                mAuth.addAuthStateListener(CuatrolaandroideActivity.this);
                            }
                    } catch (JSONException e) {
                        if (mAuth != null) {
                            mAuth.addAuthStateListener(CuatrolaandroideActivity.this);
                        }
                    }
                }
            }
        };
    }

    /**
     * A failed version request is handled like a reply that needs no update: it registers the auth
     * listener unless the activity is finishing.
     */
    private Response.ErrorListener errorGetVersion() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    if (mAuth != null) {
                        mAuth.addAuthStateListener(CuatrolaandroideActivity.this);
                    }
                }
            }
        };
    }

    /**
     * Shows a non-cancelable name-and-city dialog, prefilled with the Facebook first name when
     * there is one. Confirming needs a non-blank name and a spinner position other than 0, so the
     * first city in the list can never be picked. The uid is then stored,
     * Vars.DEFAULT_INITIAL_COINS is loaded from the remote default_monedas parameter before the
     * record is created, and the menu opens with recienLlegado true.
     */
    private void mostrarDialogoDatosJugador(final String userUid, final List<Ciudad> ciudadList) {
        if (!isFinishing()) {
            cargando.ocultarCargando();
            final Dialog dialog = new Dialog(this, R.style.MyDialog);
            if (dialog.getWindow() != null) {
                dialog.setTitle(R.string.titulo_dialog_datos_jugador);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_datos_jugador);
                final EditText etNombre = dialog.findViewById(R.id.etNombre);
                etNombre.setText(bFacebookData == null ? "" : bFacebookData.getString("first_name"));
                final Spinner spinnerCiudad = dialog.findViewById(R.id.spinnerCiudad);
                spinnerCiudad.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, ciudadList));
                Button dialogSiguiente = dialog.findViewById(R.id.bSiguiente);
                dialogSiguiente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (etNombre.getText().toString().trim().isEmpty()) {
                            Toasty.error(CuatrolaandroideActivity.this, getString(R.string.error_ingresa_nombre), Toast.LENGTH_SHORT, true).show();
                        } else if (spinnerCiudad.getSelectedItemPosition() == 0) {
                            Toasty.error(CuatrolaandroideActivity.this, getString(R.string.error_seleccione_ciudad), Toast.LENGTH_SHORT, true).show();
                        } else {
                            //Obtenemos el id del usuario y lo guardamos en preferencia
                            SharedPreferences sharedPreferences = getSharedPreferences(Vars.PREFERENCIAS_JUGADOR,
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(Vars.PREF_USER, userUid);
                            editor.apply();
                            Vars.DEFAULT_INITIAL_COINS = ParametrosJugador.getInstance(CuatrolaandroideActivity.this).getLong("default_monedas");
                            mDatabase.crearInformacionNuevoUsuario(userUid, etNombre.getText().toString().trim(),
                                    ciudadList.get(spinnerCiudad.getSelectedItemPosition()).getIdCiudad(), emailJugador,
                                    fotoJugador,
                                    bFacebookData == null ? "" : bFacebookData.getString("idFacebook"), ciudadList);
                            iniciarMenuJuego(true);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Online entry needs a current Firebase user. With one, it logs the uid to Crashlytics, opens
     * MenuPrincipal and finishes this activity; without one, it only shows a toast. Offline entry
     * opens the menu without finishing, so this screen stays beneath it.
     */
    private void iniciarMenuJuego(boolean recienLlegado) {
        if (isOnline) {
            if (mAuth != null && mAuth.getCurrentUser() != null) {
                FirebaseCrashlytics.getInstance().log(mAuth.getCurrentUser().getUid());
                Intent intent = new Intent(this, MenuPrincipal.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("online", isOnline);
                intent.putExtra("recienllegado", recienLlegado);
                startActivity(intent);
                finish();
            } else {
                Toasty.error(this, "Usuario incorrecto", Toast.LENGTH_SHORT, true).show();
            }
        } else {
            Intent intent = new Intent(this, MenuPrincipal.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("online", isOnline);
            intent.putExtra("recienllegado", recienLlegado);
            startActivity(intent);
        }
    }

    /**
     * Stores isOnline under Vars.ONLINE in the player preferences, written asynchronously through
     * apply.
     */
    private void guardarConeccion() {
        SharedPreferences sharedPreferences = getSharedPreferences(Vars.PREFERENCIAS_JUGADOR,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Vars.ONLINE, isOnline);
        editor.apply();
    }
}
