/*
 * Reads the device id and scrambles text into an uppercase hex string that starts with a digit.
 * The public encode turns the text into UTF-8 bytes and passes them to the private byte encode.
 * That method derives keys from PK and SK through getLockKey and toInt, splits or xors the bytes,
 * and reorders them through the replaceByte overloads. The result is packed into hex behind a
 * length header, reordered again by a time-seeded step, and that step is written in front. Every
 * replaceByte works in place and returns the array it was given.
 */
package com.nearme.themespacelib.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.Random;

public class EnCode {
    /**
     * Returns the telephony device id, or the empty string if the lookup throws.
     */
    public String getIMEI(Context c){
		String imeistring="";
		try{

	     TelephonyManager telephonyManager=(TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);

	     imeistring=telephonyManager.getDeviceId();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return imeistring;
	}
	
	/**
	 * Swaps every len-th item from the front with its mirror from the back, stopping before the
	 * middle: for 10 items and len 2 it swaps 0 with 9 and 2 with 7. A len of 0, or one equal to
	 * half the length, leaves the data unchanged.
	 */
	private char[] replaceByte(char[]data,byte len){
		int offset=0;
		int blk=data.length>>1;
		if(blk == len || len == 0) {
			   return data;
		}

		offset=0;
		while(offset+len<blk){
            char tmp =data[offset];
			int offset2 = data.length-offset-1;
			data[offset]  = data[offset2];
			data[offset2] = tmp;
			offset=offset+len;
		}
		return data;
	}
	
	private byte[] replaceByte(byte[]data,byte len){
		int offset=0;
		int blk=data.length>>1;
		if(blk == len || len == 0) {
		   return data;
		}
		offset=0;
		while(offset+len<blk){
            byte tmp =data[offset];
			int offset2 = data.length-offset-1;
			data[offset]  = data[offset2];
			data[offset2] = tmp;
			offset=offset+len;
		}
		return data;
	}

	/**
	 * Swaps items step apart, one pair of blocks at a time: for 12 bytes and step 2 it swaps 0
	 * with 2, 4 with 6 and 8 with 10.
	 */
	private byte[] replaceByte(byte[] data,int step){
		if(step == 0) return data;
		int length = data.length;
		int blocks = length/step;
		int blocks2 = blocks >>1;
		int offset = 0;
		for(int i = 0; i < blocks2; i++ ){
			byte tmp= data[offset];
			data[offset] = data[offset + step];
			data[offset + step] = tmp;	
			offset = offset + (step<<1);
		}
		return data;
	}
	
	private char[] replaceByte(char[] data,int step){
		int length = data.length;
		int blocks = length/step;
		int blocks2 = blocks >>1;
		int offset = 0;
		for(int i = 0; i < blocks2; i++ ){
            char tmp= data[offset];
			data[offset] = data[offset + step];
			data[offset + step] = tmp;
			offset = offset + (step<<1);
		}
		return data;
	}
	
	/**
	 * Returns false for null and for any char outside 0 to 9.
	 */
	private boolean isNumber( String numbStr ){
		if( numbStr == null || numbStr=="" )
			return false ;

		final char[] chars = numbStr.toCharArray() ;
		int sz = chars.length ;
		boolean isNumber = true ;
		for( int i = 0 ; i < sz ; i++ ){
			final char ch = numbStr.charAt(i);
			if( ch < '0' || ch > '9' ){
				isNumber = false ;
				break ;
			}
		}

		return isNumber ;
	}
	
    /**
     * A string that is too long for an int makes parseInt throw, and the result is 0, as with the
     * 13-digit key from closeLock. Other text gives its char sum, reset to 24999999 whenever it
     * passes 99999999.
     */
    private int toInt(String strParam){
		
		int intValue = 0;
		try{
		if(isNumber(strParam)){
			intValue = Integer.parseInt(strParam); 
		}else{
			int bitValue = 0;
			char[] chs=strParam.toCharArray();
			for (int i = 0; i < chs.length; i++) {
				bitValue += chs[i];
				if(bitValue>99999999){
					bitValue=24999999;
				}
				
			}
			intValue = bitValue;
		}
		}catch(Exception ex){}
		return intValue;
	}
	/**
	 * The char sum is reset whenever it passes 9999999, then folded into 15 to 108: for "ab" the
	 * sum 195 gives 0 + 35 + 15 = 50.
	 */
	private int getLockKey(String key){
		int keyValue =0;	
		for(int intI=0;intI<key.length();intI++){
			keyValue+=key.charAt(intI);
			if(keyValue>9999999){
				keyValue=1249999;
			}
		}
		
		return (keyValue%15)+(keyValue%80)+15;
	}
	
	private byte[]encode( byte[] data,boolean Adjustment,String PK,String SK){
		byte[] btdata = null;
		int randLock  = getLockKey(PK+SK);

		// SK must be non-empty because its length is the modulus. This line runs outside the try,
		// so a failure here reaches the caller's catch.
		int randByte  = (randLock+toInt(SK))%SK.length();
	   try{
		if(randByte<=1)randByte=2;
		byte[] encrylist = replaceByte(data,randByte);

		if(Adjustment) {
		// each byte is split into two halves, one of which is xored with the key
		byte[] encrylist2 = new byte[encrylist.length<<1];
		// Each byte plus randLock is split into a half and a remainder that add back to it: byte
		// 10 with randLock 50 gives 60, stored as 30 and 30.
		for(int i=0,j=0;i<encrylist.length;i++){
		    int  inttmp= encrylist[i]+randLock;
			encrylist2[j] = (byte)(inttmp>>1);
			encrylist2[j+1] = (byte)(inttmp-encrylist2[j]);
			if(j%2==1){encrylist2[j] ^=randLock;} else{encrylist2[j+1] ^=randLock;}
			j=j+2;
		}
		
		byte btkey=(byte)((randLock+randByte)%(((encrylist2.length)%10)+1));
		encrylist2 = replaceByte(encrylist2,(byte)(1+btkey));

		// toInt is never negative here, so bt is 0 to 4 and the step is 1 to 5.
		int   bt = toInt(SK)%5;
		encrylist2 = replaceByte(encrylist2,(bt+1));

		btkey=(byte)(randLock%(((encrylist2.length)%5)+1));
		encrylist2 = replaceByte(encrylist2,(byte)(1+btkey));
		btdata = encrylist2;
	   }else{
		// The length stays the same: each byte plus randLock is xored with randLock/2 + randByte
		// and kept to 8 bits.
		int randLock2=randLock/2;
		int keyval=randLock2+randByte;

		for(int i=0;i<encrylist.length;i++){
			int   inttem = encrylist[i]+randLock;
			int encrylen = (inttem^keyval)&255;
			encrylist[i] = (byte)encrylen;
		}
		
		
		byte btkey=(byte)((randLock+randByte)%(((encrylist.length)%10)+1));
		encrylist = replaceByte(encrylist,(byte)(1+btkey));
	
		int bt=toInt(SK)%5;
		encrylist = replaceByte(encrylist,(bt+1));
	
		btkey=(byte)(randLock%(((encrylist.length)%5)+1));
		encrylist = replaceByte(encrylist,(byte)(1+btkey));
		btdata = encrylist;
	   }
	   }catch(Exception e){
		   e.printStackTrace();
	   }
		return btdata;
	}
	
	/**
	 * If anything throws, the original text is returned unchanged.
	 */
	public String encode(String encryptxt,String PK,String SK){
		try{
		byte[] encrylist = encode(encryptxt.getBytes("UTF-8"),true,PK,SK);

		
		Random Rand = new Random(System.currentTimeMillis());  

		int keffect = encrylist.length;
		StringBuffer sb2 =new StringBuffer();

		int k=0;

        int cur = 0;
		Locale loc = Locale.getDefault();
		
		// length header, zero-padded to 4 hex digits
		String hexstr = Integer.toHexString(keffect).toUpperCase(loc);
		// A length above 0xFFFF gives more than 4 digits and no padding.
		k=hexstr.length();
		k=4-k;
		while((k--)>0)sb2.append("0");
		sb2.append(hexstr);

		while(cur < keffect){

			 int tmpval = 0;

			 // Groups are packed big-endian, four bytes each. Only the final group can be shorter:
			 // 5 bytes give "0005", one 8-digit group, then the last byte alone, with 0x0A written
			 // as "A".
			 if((cur+4) <= keffect){
				tmpval = ((encrylist[cur]<<24)&0xFF000000)
					   + ((encrylist[cur+1]<<16)&0x00FF0000)
					   + ((encrylist[cur+2]<<8)&0x0000FF00)
					   + ((encrylist[cur+3])&0x000000FF);
				cur+=4;
			  }
			  else if((cur+3) <= keffect){
				tmpval = ((encrylist[cur]<<16)&0x00FF0000)
					   + ((encrylist[cur+1]<<8)&0x0000FF00)
					   + ((encrylist[cur+2])&0x000000FF);
				cur+=3;
			  }
			  else if((cur+2) <= keffect){
				tmpval = ((encrylist[cur]<<8)&0x0000FF00)
					   + ((encrylist[cur+1])&0x000000FF);
				cur+=2;
			  }
			  else if((cur+1) <= keffect){
				tmpval = ((encrylist[cur])&0x000000FF);
				cur+=1;
			  }
			 
		      hexstr = Integer.toHexString(tmpval).toUpperCase(loc);
			  k=hexstr.length();
			  k=8-k;
              // the last group is written without padding
              while(cur<keffect && (k--)>0)sb2.append("0");	

			  sb2.append(hexstr);



		 }

		 // The seed is the clock, so the same input encodes differently from one call to the next.
		 int btrnd = (Math.abs(Rand.nextInt())%9)+1;
         char[] chs = sb2.toString().toCharArray();

		 chs = replaceByte(chs,btrnd);
		 
		 chs = replaceByte(chs,(byte)btrnd);
		 
		 StringBuffer outsb = new StringBuffer();
		 for(int i=0; i<chs.length; i++)  outsb.append(chs[i]);
		 
		 // The step's decimal text is put in front, so the output carries the value used for both
		 // char swaps.
		 outsb.insert(0,btrnd);
		 encryptxt = outsb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return encryptxt;
	}

}
