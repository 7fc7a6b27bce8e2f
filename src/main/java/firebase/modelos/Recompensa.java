/*
 * Empty Firebase data model; unknown stored properties are ignored when read.
 */
package firebase.modelos;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Recompensa {

    public Recompensa() {
    }
}
