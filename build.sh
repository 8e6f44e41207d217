#!/bin/bash
set -e
apt-get update; apt-get install -y aapt
npm ci
C=node_modules/@capacitor/android/capacitor/src/main L=out/target/dependency
rm -rf out; mkdir out
echo "<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.4.0 aar org.apache.cordova framework 10.1.1 aar org.robolectric robolectric 4.18.1 jar org.robolectric android-all 14-robolectric-10818077 jar junit junit 4.13.2 jar)</dependencies></project>" >out/pom.xml
mvn -q -f out/pom.xml dependency:copy-dependencies
for a in $L/*.aar; do unzip -q $a -d ${a%.aar}; done
sed -i 's/<id /<item type="id" /' $L/*/res/values/values.xml
aapt package -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $L/android-all* $(printf ' -S %s' src/main/res $C/res $L/*/res) -A src/main/assets -A $C/assets --custom-package com.getcapacitor.android --extra-packages $(grep -ho 'package="[^"]*' $L/*/AndroidManifest.xml | cut -c10- | paste -sd:) -J out -F out/app.apk
CP=$(echo $L/*.jar $L/*/classes.jar | tr ' ' :)
javac -d out -cp $CP $(find src $C out -name '*.java')
java -cp out:src/test/resources:$CP org.junit.runner.JUnitCore ca.dortador.zoomai.MainActivityTest
