/*
 * Plain holder that Gson fills from JSON fields of the same names, read back through getters.
 * Fields missing from the JSON stay null, except incidenteId, a primitive that is left at zero.
 */
package com.example.andres.municiudadano.conectividad.incident;

/**
 * Incident message as the core server sends it. fechaAlta is in epoch milliseconds.
 */
public class MensajeIncidenteDTO {
    private Long id;
    private String mensaje;
    private String nombreAdjunto;
    private long incidenteId;
    private Long fechaAlta;
    private String username;

    public Long getId() {
        return id;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getNombreAdjunto() {
        return nombreAdjunto;
    }

    public long getIncidenteId() {
        return incidenteId;
    }

    public Long getFechaAlta() {
        return fechaAlta;
    }

    public String getUsername() {
        return username;
    }
}
