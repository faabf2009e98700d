import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

/**
 * greenDAO schema of the app. Run at build time (pom.xml): writes DaoMaster, DaoSession, the DAOs
 * and the entities into the folder given as first argument. Mensaje is kept by hand.
 */
public class MuniDaoGenerator {

    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.example.andres.municiudadano.model");

        Entity incidentType = schema.addEntity("IncidentType");
        incidentType.addIdProperty();
        incidentType.addStringProperty("descripcion");

        Entity incident = schema.addEntity("Incident");
        incident.addLongProperty("localId").primaryKey();
        incident.addLongProperty("serverId");
        Property incidentTypeId = incident.addLongProperty("incidentTypeId").getProperty();
        incident.addToOne(incidentType, incidentTypeId);

        Entity neighborhood = schema.addEntity("Neighborhood");
        neighborhood.addIdProperty();
        neighborhood.addStringProperty("name");

        Entity user = schema.addEntity("User");
        user.addIdProperty();
        user.addStringProperty("name");
        user.addStringProperty("lastName");

        // Properties in the order of Mensaje's constructor.
        Entity mensaje = schema.addEntity("Mensaje");
        mensaje.setSkipGeneration(true);
        mensaje.addLongProperty("id_mje").primaryKey();
        mensaje.addLongProperty("serverId");
        mensaje.addStringProperty("fecha");
        mensaje.addLongProperty("id_entidad_mje").notNull();
        mensaje.addStringProperty("file_path");
        mensaje.addStringProperty("texto");
        mensaje.addBooleanProperty("leido").notNull();
        mensaje.addLongProperty("userId");
        mensaje.addIntProperty("id_tipo_entidad_mje");
        mensaje.addStringProperty("nombre_adjunto");
        mensaje.addBooleanProperty("sent").notNull();
        // Mensaje resolves its incident by the incident's server id, not by the primary key that a
        // to-one join would use.
        mensaje.setActive(true);

        new DaoGenerator().generateAll(schema, args[0]);
    }
}
