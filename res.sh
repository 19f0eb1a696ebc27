# Android resources without Gradle (run by exec-maven-plugin from the project dir): unpack the AARs
# copied by maven-dependency-plugin, put their classes in target/classes, aapt2 compile + link with the
# committed R ids as --stable-ids, check them, compile the library R classes, write Robolectric's config.
set -e
T=target M=src/main J=src/main/java
A=$J/com/renmenia/adapp/R.java B=$J/androidx/recyclerview/R.java
mkdir -p $T/r $T/classes/com/android/tools
R= P=
for f in $T/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d $d ]; then unzip -qo $f -d $d; unzip -qo $d/classes.jar -d $T/classes; fi
  [ -d $d/res ] || continue
  [ -f $d.zip ] || aapt2 compile --dir $d/res -o $d.zip
  R="$R -R $d.zip"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
awk '/final class/{t=$5} t!="styleable"&&/ int [A-Za-z0-9_]+ = [0-9]+;/{n=$4;if(t=="style")gsub("_",".",n);printf "com.renmenia.adapp:%s/%s = 0x%08x\n",t,n,$6}' $A $B >$T/ids.txt
aapt2 compile --dir $M/res -o $T/app.zip
rm -rf $T/r/*
aapt2 link -o $T/res.apk -I /usr/share/android-framework-res/framework-res.apk --manifest $M/AndroidManifest.xml \
  --auto-add-overlay --stable-ids $T/ids.txt \
  --java $T/r --extra-packages ${P#:} $R -R $T/app.zip
for f in $A $B; do g=$T/r/${f#$J/}; awk '/final class [a-z]+ /{c=$5}
/ int [A-Za-z0-9_]+ *= *[0-9]/{l=$0;sub(/.* int /,"",l);sub(/;.*/,"",l);split(l,p,/ *= */);k=c"/"p[1];v=p[2]~/^0x/?p[2]:sprintf("0x%08x",p[2])
if(NR==FNR)g[k]=v;else if(!(k in g))m++;else if(g[k]!=v){print FILENAME": "k" is "g[k];e=1}}
END{if(m)print FILENAME": "m" fields without resource";exit e}' $g $f; rm $g; done
javac -nowarn -d $T/classes $(find $T/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.renmenia.adapp\n' \
  $PWD/$T/res.apk $PWD/$M/AndroidManifest.xml >$T/classes/com/android/tools/test_config.properties
