/* Stand-in for the sound-wave SDK's native library "voiceRecog": VoiceWifiModel only loads it
 * and the Java side calls none of its functions. */
int JNI_OnLoad(void *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return 0x00010006; /* JNI_VERSION_1_6 */
}
