/*
 * Supplies the texts of the interests screen, from the title to the skip label.
 */
package app.onboarding;

public interface InterestsStrings {
    String getTitle();

    String getSubtitle();

    String getOnboardingSubtitle();

    String getNextButtonText();

    String getSkipText();

}
