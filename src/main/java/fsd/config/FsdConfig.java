package fsd.config;

import com.ironsource.aura.fsd.data.config.Day;
import com.ironsource.aura.fsd.data.config.OptInImplementation;

import java.time.LocalTime;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ironsource.aura.news.fsd.FsdUserSettingTimeSlot;

public interface FsdConfig {

    boolean getFsdEnabled();

    Set<Day> getFsdEnabledDays();

    LocalTime getFsdStartTime();

    long getFsdRestTimeMinutes();

    List<FsdUserSettingTimeSlot> getFsdUserSettingTimeSlots();

    int getFsdDailyCap();

    String getFsdUrl();

    String getFsdOptInTopicPrefix();

    int getNumberOfFsdOptInChannels();

    int getFsdOptInDailyCap();

    String getFsdExperienceTopicPrefix();

    int getNumberOfFsdExperienceChannels();

    Map<String, String> getOptInFsdVariants();

    long getFsdOptInRestTimeMinutes();

    OptInImplementation getFsdOptInImplementation();

    List<Integer> getFsdOptInEnabledDaysFromDeviceActivation();

    Map<String, List<String>> getOptInFsdVariantForDays();

    List<String> getFsdProvidersWhiteList();

}
