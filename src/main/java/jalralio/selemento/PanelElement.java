/*
 * Base for module panels that the host shows. It keeps the host's frame and EntityManagerFactory,
 * and setEntityManagerFactory forwards the factory to initEntityManagerFactory so that subclasses
 * can configure their own controllers.
 */
package jalralio.selemento;

import java.awt.Frame;

import javax.persistence.EntityManagerFactory;
import javax.swing.JPanel;

/**
 * Panel de un módulo que el anfitrión muestra. El anfitrión le da su ventana principal y su
 * EntityManagerFactory.
 */
public abstract class PanelElement extends JPanel {

    private Frame mainFrame;
    private EntityManagerFactory entityManagerFactory;

    public Frame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(Frame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    /**
     * Guarda el EntityManagerFactory y lo pasa a los controladores del panel
     */
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.entityManagerFactory = emf;
        // The field is stored first, so a subclass can also read it through
        // getEntityManagerFactory inside initEntityManagerFactory.
        initEntityManagerFactory(emf);
    }

    public abstract void initEntityManagerFactory(EntityManagerFactory emf);

    /**
     * Llamado cada vez que el panel se muestra
     */
    public abstract void recuperarFocus();

    public abstract void onSelected();
}
