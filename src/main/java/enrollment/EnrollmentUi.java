package enrollment;

/**
 * The browser-enrolment screen that the self-update manager reports its steps to.
 */
public interface EnrollmentUi {
}
