package lorbeMex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.shephertz.app42.paas.sdk.android.App42API;
import com.shephertz.app42.paas.sdk.android.App42Exception;
import com.shephertz.app42.paas.sdk.android.App42Response;
import com.shephertz.app42.paas.sdk.android.social.SocialService;
import com.shephertz.app42.paas.sdk.android.user.User;
import com.shephertz.app42.paas.sdk.android.user.UserService;

import utils.Funciones;
import utils.Vars;

/**Clase de creación de usuarios de la bd de App42. Para que no hubiera problemas en el servidor, se enumeran al crearlos.
 * Así mismo se ocupa de manejar los usuarios que ya esten creados.
 */
public class UsuariosApp42 {
	
	
	
	
	/**Enum para el id único de app42
	 * */
	public enum TipoSesion{
		GOOGLE,FACEBOOK,ANONIMO
	}
	
	SocialService socialService;
	UserService userService;
	User user;
	private Context context;
	/** Ids ya ocupados encontrados al crear usuarios: se suman al número de usuarios para no repetir el id. */
	private int colisiones;
	
	
	public UsuariosApp42(Context context){
		this.context=context;
		// The SDK must be initialised before any service is built.
		App42API.initialize(context, Vars.APIKEY, Vars.SECRETKEY);
        userService = App42API.buildUserService();
        
        
	}
	
	public void iniciarServicioSocial(){
		socialService=App42API.buildSocialService(); 
	}
	
	/**Crea un usuario en la BD de app42 con un nombre, pass y email....
	 * 
	 * @param name
	 * @param email
	 * @param password
	 */
	public void crearUsuario(String name,String email,String password){
		// If userService is null nothing is created and user keeps its previous value.
		if(userService!=null){
	       user = userService.createUser(name, password, email);
		}
	}
	
	
	/**Crea un usuario en la BD remota de App42 con una id obtenida por la función getIdUnico(); 
	 * 
	 * @param nombre
	 * @param token
	 * @param emailid
	 * @return
	 */
	public boolean crearUsuarioDeFacebook(String nombre,String token,String emailid){
		try {
			// Needs iniciarServicioSocial() to have been called first.
			socialService.linkUserFacebookAccount(nombre,token);
			Log.d(Vars.DEBUGSESIONES,"Usuario de facebook enlazado correctamente, procedemos a crear usuario...");
			String idfb=getIdUnico(TipoSesion.FACEBOOK);
			crearUsuario(idfb, emailid, Funciones.randomString(15));
			Log.d(Vars.DEBUGSESIONES, "Usuario creado..."+user.getUserName());
			return true;
		} catch (Exception e) {
			Log.d(Vars.DEBUGSESIONES, e.toString());
			int errorcode=((App42Exception) e).getAppErrorCode();
			int codigohttp= ((App42Exception) e).getHttpErrorCode();
			Log.d(Vars.DEBUGSESIONES, "Creando usuario facebook:"+e.getMessage());
			Log.d(Vars.DEBUGSESIONES,String.valueOf(errorcode));
			Log.d(Vars.DEBUGSESIONES,String.valueOf(codigohttp));
			
			switch(errorcode){
			case 2005:
				// On app error 2005 the existing account for this email is loaded and the call
				// still reports success.
				user=userService.getUserByEmailId(emailid);
				return true;
				
			case 2001:
				// App error 2001 means the id was taken. Raising colisiones makes the retry ask
				// getIdUnico for the next number instead of the same one.
				colisiones++;
				return crearUsuarioDeFacebook(nombre,token,emailid);
			}
			return false;
			
		}
	}
	
	
    
    
    /**Crea un usuario desde los datos de google...
     */
	public boolean crearUsuarioDeGoogle(String nombre, String emailid) {
	
		try {
			String idg=getIdUnico(TipoSesion.GOOGLE);
			crearUsuario(idg, emailid, Funciones.randomString(15));
			return true;
		} catch (Exception e) {
			int errorcode=((App42Exception) e).getAppErrorCode();
			Log.d(Vars.DEBUGSESIONES, "Creando usuario google:"+e.getMessage());
			
			switch(errorcode){
			case 2005:
				user=userService.getUserByEmailId(emailid);
				return true;
				
			case 2001:
				colisiones++;
				return crearUsuarioDeGoogle(nombre,emailid);
			}
			return false;
		}
		
		
	}
	
	/**Crea un usuario anonimo con un id único como usuario y una clave generada aleatoria.
	 * Se guarda la clave en sharedpreferences.
	 * 
	 */
	 public boolean crearUsuarioAnonimo(){
		 String idanonimo="";
		 String password="";
		
		 try{
			 idanonimo=getIdUnico(TipoSesion.ANONIMO);
			 password=Funciones.randomString(15);
			 // The email's local part is the digits after the dash, so it changes with every id.
			 crearUsuario(idanonimo, idanonimo.split("-")[1]+"@talsatro.es", password);
		 }
		 catch(Exception e){
			    Log.d(Vars.DEBUGSESIONES, idanonimo);
				int errorcode=((App42Exception) e).getAppErrorCode();
				Log.d(Vars.DEBUGSESIONES,String.valueOf(errorcode));
				Log.d(Vars.DEBUGSESIONES, "Creando usuario anonimo:"+e.getMessage());
				
				switch(errorcode){
				case 2005:
				// Anonymous users retry with a new id on both codes, since their email is derived
				// from the id.
				case 2001:
					colisiones++;
					return crearUsuarioAnonimo();
				}
				
				return false;
			}
		
			 // This is reached only if creation did not throw. The random password is kept only
			 // here, in private preferences.
			 SharedPreferences settings=context.getSharedPreferences(Vars.PREFERENCIAS_JUGADOR, Context.MODE_PRIVATE);
		     SharedPreferences.Editor editor=settings.edit();
		     editor.putString(Vars.PREF_KEY_ANONIMO, password);
			 editor.commit();
		 
		 return true;
		 
	 }
	
	/** Función para generar el id único dependiendo del tipo de usuario que sea, ANONIMO,GOOGLE o FACEBOOK
	 */
	private String getIdUnico(TipoSesion sesion) {
		// The id is the server's user count plus the ids already found taken, padded with leading
		// zeros to seven digits and prefixed by session type (1 Facebook, 2 Google, 3 anonymous).
		// For example, 41 users and 2 collisions give "3-0000043" for an anonymous user.
		int numero_usuarios=getCountOfUsers()+colisiones;
		String ceros="";
		
		
		
		// Rellena con ceros a la izquierda hasta 7 cifras
		for(int i=7;i>Funciones.numeroDigitos(numero_usuarios);i--)
			ceros+="0";
		
		String id_unico=null;
		
		switch(sesion){
			case GOOGLE: id_unico="2-"+ceros+numero_usuarios;
			 break;
			case FACEBOOK: id_unico="1-"+ceros+numero_usuarios;
			break;
			case ANONIMO:id_unico="3-"+ceros+numero_usuarios;
			break;
		
		}
		
		
		return id_unico;
		
	}
	
	
	/**Devuelve el número total de usuarios del sistema.
	 */
	private int getCountOfUsers(){
		Log.d(Vars.DEBUGSESIONES,"Preguntamos por el número total de usuarios..." );
		App42Response response = userService.getAllUsersCount();
		
		Log.d(Vars.DEBUGSESIONES,String.valueOf(response.getTotalRecords()) );
		
		return response.getTotalRecords();
	}
	
	
	public UserService getUserService(){
		return userService;
	}
	
	public User getUser(){
		return user;
	}
	
	public void showException(int errorcode){
	}

	
	 
}
