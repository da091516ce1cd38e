/*
 * Event identifiers for analytics, declared as interface constants, so they are implicitly public,
 * static and final. Every constant holds a string identical to its own name, so the identifier
 * written in code is exactly the value passed on. Names are underscore-joined paths that start
 * with the screen or state (Home, AddressBook, NoLogin, Setting, Meeting, SignIn) and go on
 * through the control touched. The values fit the String id parameter of AnalyticsManager.onEvent.
 */
package com.lanvilio.ylservice.utils.analytic;

public interface AnalyticEvent {


    //Home
    String Home_Join                                = "Home_Join";
    /**
     * Home screen actions; deeper segments such as Schedule_Confirm and MeetingDetails_ShareQR
     * name steps inside the Home flows.
     */
    String Home_NewMeeting                          = "Home_NewMeeting";
    String Home_Schedule                            = "Home_Schedule";
    String Home_Schedule_Confirm                    = "Home_Schedule_Confirm";
    String Home_Schedule_Periodic                   = "Home_Schedule_Periodic";
    String Home_MeetingDetails_ShareQR              = "Home_MeetingDetails_ShareQR";
    String Home_MeetingDetails_ShareLink            = "Home_MeetingDetails_ShareLink";
    String Home_Search                              = "Home_Search";


    //  Address book
    String AddressBook_Personal = "AddressBook_Personal";
    /**
     * Address book events split into Personal and Enterprise branches; the invitation review sits
     * one level below Enterprise_Invitation.
     */
    String AddressBook_Personal_Create = "AddressBook_Personal_Create";
    String AddressBook_Enterprise = "AddressBook_Enterprise";
    String AddressBook_Enterprise_Invitation = "AddressBook_Enterprise_Invitation";
    String AddressBook_Enterprise_InvitationReview = "AddressBook_Enterprise_InvitationReview";

    /**
     * NoLogin events mirror Setting ones for the signed-out state. For example,
     * NoLogin_About_Share and Setting_About_Share differ only in their first segment, so the same
     * action stays distinguishable by where it was taken.
     */
    String NoLogin_HelpCenter = "NoLogin_HelpCenter";
    String Setting_Feedback = "Setting_Feedback";
    String Setting_Feedback_HelpCenter = "Setting_Feedback_HelpCenter";
    String Setting_Feedback_Submit = "Setting_Feedback_Submit";
    String NoLogin_Feedback = "NoLogin_Feedback";
    String NoLogin_Feedback_Submit = "NoLogin_Feedback_Submit";
    String NoLogin_About = "NoLogin_About";
    String NoLogin_About_VideoService = "NoLogin_About_VideoService";
    String NoLogin_About_ServiceHotline = "NoLogin_About_ServiceHotline";
    String NoLogin_About_Share = "NoLogin_About_Share";
    String NoLogin_About_Share_Wechat = "NoLogin_About_Share_Wechat";
    String NoLogin_About_Share_Other = "NoLogin_About_Share_Other";
    String NoLogin_About_Share_Copy = "NoLogin_About_Share_Copy";
    String NoLogin_More = "NoLogin_More";
    String NoLogin_Join = "NoLogin_Join";




    /**
     * About-page events for the Setting path, parallel to the NoLogin_About group; the three Share
     * endings recur for meeting information below.
     */
    String Setting_About_VideoService = "Setting_About_VideoService";
    String Setting_About_ServiceHotline = "Setting_About_ServiceHotline";
    String Setting_About_Share = "Setting_About_Share";
    String Setting_About_Share_Wechat = "Setting_About_Share_Wechat";
    String Setting_About_Share_Other = "Setting_About_Share_Other";
    String Setting_About_Share_Copy = "Setting_About_Share_Copy";


    /**
     * Share targets for meeting information, with the same three endings as the About share
     * events.
     */
    String Meeting_Information_Share_Wechat = "Meeting_Information_Share_Wechat";
    String Meeting_Information_Share_Other = "Meeting_Information_Share_Other";
    String Meeting_Information_Share_Copy = "Meeting_Information_Share_Copy";

    //  Meeting
    String Meeting_Information = "Meeting_Information";


    /**
     * In-meeting controls that sit outside the More menu.
     */
    String Meeting_Other_SelectMicrophone = "Meeting_Other_SelectMicrophone";
    String Meeting_Other_SwitchView = "Meeting_Other_SwitchView";
    String Meeting_Other_SwitchCamera = "Meeting_Other_SwitchCamera";

    /**
     * Items under the in-meeting More menu; CallSettings entries add a further level for single
     * settings.
     */
    String Meeting_More = "Meeting_More";
    String Meeting_More_HideLocalScreen = "Meeting_More_HideLocalScreen";
    String Meeting_More_Recording = "Meeting_More_Recording";
    String Meeting_More_Dialpad = "Meeting_More_Dialpad";
    String Meeting_More_CallSettings = "Meeting_More_CallSettings";
    String Meeting_More_CallSettings_SpeakingMode = "Meeting_More_CallSettings_SpeakingMode";
    String Meeting_More_CallSettings_Lock = "Meeting_More_CallSettings_Lock";

    /**
     * Member-management actions are declared in two runs, so the bare Meeting_ManagementMember
     * event comes after some of its own sub-events.
     */
    String Meeting_ManagementMember_Chat = "Meeting_ManagementMember_Chat";
    String Meeting_ManagementMember_Invitation = "Meeting_ManagementMember_Invitation";
    String Meeting_ManagementMember_MuteAll = "Meeting_ManagementMember_MuteAll";
    String Meeting_ManagementMember_UnmuteAll = "Meeting_ManagementMember_UnmuteAll";
    String Meeting_ManagementMember_Member = "Meeting_ManagementMember_Member";

    String Meeting_ManagementMember = "Meeting_ManagementMember";
    String Meeting_ManagementMember_Invitation_Information = "Meeting_ManagementMember_Invitation_Information";
    String Meeting_ManagementMember_Invitation_Contact = "Meeting_ManagementMember_Invitation_Contact";
    String Meeting_ManagementMember_Invitation_Other = "Meeting_ManagementMember_Invitation_Other";
    String Meeting_ManagementMember_ClosedSound = "Meeting_ManagementMember_ClosedSound";
    String Meeting_ManagementMember_FocusVideo = "Meeting_ManagementMember_FocusVideo";
    String Meeting_ManagementMember_SetAsAttendee = "Meeting_ManagementMember_SetAsAttendee";
    String Meeting_ManagementMember_Remove = "Meeting_ManagementMember_Remove";

    /**
     * Role and lobby actions on one member, under the same member-management prefix.
     */
    String Meeting_ManagementMember_SetAsModerator = "Meeting_ManagementMember_SetAsModerator";
    String Meeting_ManagementMember_MoveToLobby = "Meeting_ManagementMember_MoveToLobby";

    //Setting
    String Setting_MyProfile = "Setting_MyProfile";
    /**
     * Profile actions nest under Setting_MyProfile, next to the other settings-screen events.
     */
    String Setting_MyProfile_ChangePassword = "Setting_MyProfile_ChangePassword";
    String Setting_MyProfile_Switch = "Setting_MyProfile_Switch";
    String Setting_Resouerces = "Setting_Resouerces";
    String Setting_About = "Setting_About";


    //Signin
    String SignIn_Wechat_SignIn = "SignIn_Wechat_SignIn";
    /**
     * The three sign-in methods share the SignIn_*_SignIn shape, alongside the plain SignIn_SignUp
     * and SignIn_SignIn entries.
     */
    String SignIn_Code_SignIn = "SignIn_Code_SignIn";
    String SignIn_Password_SignIn = "SignIn_Password_SignIn";

    String SignIn_SignUp = "SignIn_SignUp";
    String SignIn_SignIn = "SignIn_SignIn";

}
