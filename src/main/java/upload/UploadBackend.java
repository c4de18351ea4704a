package upload;

import transport.TransportEvent;

/** A backend that uploads events; adds its own data to an event before it is stored. */
public interface UploadBackend {
    TransportEvent decorate(TransportEvent event);
}
