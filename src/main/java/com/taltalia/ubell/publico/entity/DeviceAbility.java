/*
 * Decodes a device capability byte array. Byte 0 is a type code, byte 1 a subtype, and up to four
 * following bytes become the abilities array. Each isAbilityX_Y method expands ability byte X with
 * DataUtil.getBooleanArray and tests whether entry Y equals 1.
 */
package com.taltalia.ubell.publico.entity;

import com.taltalia.common.util.Logger;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.Arrays;

public class DeviceAbility {
    private byte typeCode;
    public byte subType;
    /**
     * Starts as four zero bytes, so any byte the data does not supply stays 0 and reads as no
     * ability.
     */
    public byte[] abilities = new byte []{0,0,0,0};
    public DeviceAbility(String cid,byte[] data) {
        // Arrays shorter than five bytes are rejected before anything is read, which leaves
        // typeCode and subType at 0.
        if(data==null||data.length<5){
            Logger.error("format error");
            return;
        }
        try{
            typeCode = data[0];
            subType = data[1];
            // For 5 bytes the loop copies data[2..4] into abilities[0..2] and abilities[3] stays
            // 0. For 8 bytes it stops at i=4 after copying data[2..5].
            for(int i=0;i<data.length-2;i++){
                if(i>=abilities.length){
                    break;
                }
                abilities[i] = data[i+2];
            }
        }catch(Exception e){
            Logger.exception(e);
        }
        Logger.info("Ability: "+cid+" 1: "+ Arrays.toString(DataUtil.getBooleanArray(abilities[0]))+" 2: "+Arrays.toString(DataUtil.getBooleanArray(abilities[1]))+" 3: "+Arrays.toString(DataUtil.getBooleanArray(abilities[2]))+" 4: "+Arrays.toString(DataUtil.getBooleanArray(abilities[3])));
    }

    public boolean isAbility0_0(){return DataUtil.getBooleanArray(abilities[0])[0]==1;}
    public boolean isAbility1_0(){return DataUtil.getBooleanArray(abilities[1])[0]==1;}
    public boolean isAbility1_1(){return DataUtil.getBooleanArray(abilities[1])[1]==1;}
    public boolean isAbility1_2(){
        return DataUtil.getBooleanArray(abilities[1])[2]==1;}
    public boolean isAbility1_7(){return DataUtil.getBooleanArray(abilities[1])[7]==1;}
    public boolean isAbility2_0(){return DataUtil.getBooleanArray(abilities[2])[0]==1;}
    public boolean isAbility2_1(){return DataUtil.getBooleanArray(abilities[2])[1]==1;}
    public boolean isAbility2_3(){return DataUtil.getBooleanArray(abilities[2])[3]==1;}
    public boolean isAbility2_4(){return DataUtil.getBooleanArray(abilities[2])[4]==1;}
    public boolean isAbility2_5(){return DataUtil.getBooleanArray(abilities[2])[5]==1;}
    public boolean isAbility3_0(){return DataUtil.getBooleanArray(abilities[3])[0]==1;}
    public boolean isAbility3_3(){return DataUtil.getBooleanArray(abilities[3])[3]==1;}
}
