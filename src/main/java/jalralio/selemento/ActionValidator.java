/*
 * Gives the permission key, as clazz and action, and the warning text shown when it is missing;
 * runtime retention lets ActionAspect read it by reflection.
 */
package jalralio.selemento;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca una acción que ActionAspect ejecuta solo con el permiso indicado
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionValidator {

    String clazz();

    String action();

    String message();
}
