/*
 * Wraps every method annotated with ActionValidator and runs it only when LazyElement reports the
 * permission for it. Without the permission it shows a warning, over the target when the target is
 * a Component, and returns null instead of running the method.
 */
package jalralio.selemento;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Ejecuta una acción solo si el usuario tiene su permiso. El permiso sale del ActionValidator del
 * método o, sin él, de la clase del objeto y el nombre del método.
 */
@Aspect
public class ActionAspect {

    /**
     * aspectOf returns this single static instance, so every advised method shares one aspect.
     */
    private static final ActionAspect instancia = new ActionAspect();

    public static ActionAspect aspectOf() {
        return instancia;
    }

    @Around("execution(@jalralio.selemento.ActionValidator * *(..))")
    public Object around(ProceedingJoinPoint pjp) {
        Method metodo = ((MethodSignature) pjp.getSignature()).getMethod();
        ActionValidator av = (metodo == null) ? null : metodo.getAnnotation(ActionValidator.class);
        // The permission key is clase plus "." plus accion, checked in LazyElement; when the
        // annotation is absent it falls back to the target's class name and the method name.
        String clase = (av != null) ? av.clazz() : pjp.getTarget().getClass().getName();
        String accion = (av != null) ? av.action() : pjp.getSignature().getName();
        if (!LazyElement.tienePermiso(clase, accion)) {
            Object t = pjp.getTarget();
            JOptionPane.showMessageDialog((t instanceof Component) ? (Component) t : null,
                    (av != null) ? av.message() : "No tienes permiso para la acción " + accion, "Mensaje", JOptionPane.WARNING_MESSAGE);
            // The method body never runs, and the caller gets null.
            return null;
        }
        try {
            return pjp.proceed();
        } catch (RuntimeException | Error ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new RuntimeException(ex);
        }
    }
}
