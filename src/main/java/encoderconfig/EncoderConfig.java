package encoderconfig;

import com.google.firebase.encoders.ObjectEncoder;

/** Takes the object encoder to use for a class. */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder);
}
